// Stand-in for the app's backend (which can't be had): its notices to members. The backend sends them through
// the IM cloud as text messages from its system account, "…，点击查看" with an extra {"type": N, "data": …} that
// the app's widget/MyTextMessageItemProvider makes a link of: 0–3 the seller's order management at that tab (to
// ship, unpaid, refunds, completed), 4 the buyer's refunds, 5 the group-buy of the group id in data, 6 the
// buyer's orders to receive, 7 the buyer's orders. The IM stand-in (io.rong) runs in the same process, so a
// notice goes straight to its delivery, RongIMClient.publishSystemMessage.
package stub.server;

import com.google.gson.Gson;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

final class ImNotice {

    /** The backend's system account: the sender of every notice. */
    static final String SYSTEM = "system";

    /** A notice of the order, to its seller (types 0–3) or else its buyer: "订单 <sn>（<goods>）<what>，点击查看". */
    static void order(State st, State.Order o, int type, String what) {
        String goods = o.goods.get(0).goods_name + (o.goods.size() > 1 ? " 等" + o.goods.size() + "件商品" : "");
        send(type <= 3 ? st.shop(o.store_id).member_id : o.buyer_id, "订单 " + o.order_sn + "（" + goods + "）" + what + "，点击查看", type, "");
    }

    static void send(String memberId, String text, int type, String data) {
        if (memberId.isEmpty()) return;  // a shop that no member owns
        TextMessage m = TextMessage.obtain(text);
        m.setExtra(new Gson().toJson(StubServer.map("type", type, "data", data)));
        RongIMClient.getInstance().publishSystemMessage(SYSTEM, memberId, m);
    }
}
