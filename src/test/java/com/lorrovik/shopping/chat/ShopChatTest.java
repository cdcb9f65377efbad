/*
 * Opens a shop page and checks that its customer-service entry starts a private chat with the
 * shop's member, and that its group entry starts a chatroom keyed by the store id, each with its
 * expected title. chat rebuilds the conversation URI with only its targetId parameter, so the
 * comparison ignores the title and any other query values.
 */
package com.lorrovik.shopping.chat;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.ShopActivity;
import com.lorrovik.shopping.activity.connection.ConversationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.State;

import static org.junit.Assert.assertEquals;

/** A shop's customer service and its user group open their chats. */
public class ShopChatTest extends ChatTestBase {

    /** The chat's link without its title. */
    private static String chat(ConversationActivity chat) {
        Uri data = chat.getIntent().getData();
        // Clears every query parameter and puts back only targetId; a URI ending in
        // "private?targetId=5" plus other parameters becomes just "...private?targetId=5".
        return data.buildUpon().clearQuery().appendQueryParameter("targetId", data.getQueryParameter("targetId")).toString();
    }

    @Test
    public void theShopOpensItsServiceChatAndItsUserGroup() {
        imLogin(member("阿峰"));
        // Uses the first shop in the stub state; the page is opened by its store_id as the
        // "shop_id" extra.
        State.Shop shop = server.state().shops.get(0);
        ShopActivity page = Robolectric.buildActivity(ShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("shop_id", shop.store_id)).setup().get();
        // Waiting for the user group label ensures the shop data has loaded before the bottom
        // entries are used.
        await(() -> text(page, shop.store_name + "用户群") != null);

        page.findViewById(R.id.rl_shop_bottom_customer_service).performClick();
        ConversationActivity service = startNext(ConversationActivity.class);
        assertEquals("rong://com.lorrovik.shopping/conversation/private?targetId=" + shop.member_id, chat(service));
        assertEquals(shop.store_name + "客服", ((TextView) service.findViewById(R.id.tv_title)).getText().toString());

        page.findViewById(R.id.tv_shop_home_enter_group).performClick();
        ConversationActivity group = startNext(ConversationActivity.class);
        assertEquals("rong://com.lorrovik.shopping/conversation/chatroom?targetId=" + shop.store_id, chat(group));
        assertEquals(shop.store_name + "用户群", ((TextView) group.findViewById(R.id.tv_title)).getText().toString());
    }
}
