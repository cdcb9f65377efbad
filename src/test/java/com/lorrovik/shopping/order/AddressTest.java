/*
 * Drives the address screens against the server state that all tests share. The list activity
 * opens the editor for a result, the editor posts to the server, and the checks read that state
 * under its lock. The add test goes from an empty list through the form's contact check, the
 * region picker and saving. It then hands the editor's result intent back to the list and edits
 * the new row. The edit test seeds two addresses, moves the default to the second, checks that an
 * unchanged form and switching the default off are both refused, and then deletes the default.
 * Both tests start with a fresh buyer, so rows are filtered by member id.
 */
package com.lorrovik.shopping.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.my.AddNewAddressActivity;
import com.lorrovik.shopping.activity.my.MyAddressActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address list, adding one with the region picker, editing the default, deleting; the default rules. */
public class AddressTest extends OrderTestBase {

    /**
     * Reads under the state lock because the state is shared across tests. The returned list is a
     * new one, but its elements are the live Address objects, so later server edits show up in
     * them.
     */
    private List<State.Address> addresses(State.Member m) {
        synchronized (server.state()) {
            return server.state().addresses.stream().filter(a -> a.member_id.equals(m.member_id)).collect(Collectors.toList());
        }
    }

    /**
     * The cast fails if the id names a widget that is not an EditText.
     */
    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens the editor the list opens for its row at position. */
    private AddNewAddressActivity edit(int position) {
        // A fresh list is started on each call, so its rows reflect the server state at that
        // moment.
        MyAddressActivity list = start(MyAddressActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.rv_my_address);
        // row() needs an adapter to find a view holder, so wait until the list has loaded one.
        await(() -> rows.getAdapter() != null);
        tap(row(rows, position));
        // Started from the very intent the list fired for a result, so the editor gets the extras
        // the app passes.
        return start(AddNewAddressActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
    }

    @Test
    public void addAnAddressWithTheRegionPicker() {
        State.Member m = buyer();
        MyAddressActivity list = start(MyAddressActivity.class, new Intent());
        // A new buyer has no addresses, so the list reports that it is empty.
        awaitToast(list.getString(R.string.toast_address_empty));
        tap(list, R.id.rl_my_address_bottom_add);
        // The intent is kept because the list later receives the editor's result against this same
        // request.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AddNewAddressActivity form = start(AddNewAddressActivity.class, add);
        // Without a contact nothing is sent.
        tap(form, R.id.tv_add_new_address_save_new_address);
        awaitToast(form.getString(R.string.toast_add_new_address_contact_empty));
        type(form, R.id.et_add_new_address_contact, "李四");
        type(form, R.id.et_add_new_address_phone_number, "13712345678");
        type(form, R.id.et_add_new_address_street, "科技园 8 栋");
        // The picker (from city.json) opens on the preset region; OK takes it.
        tap(form, R.id.rl_add_new_address_province);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The picker's result is shown as province, city and area separated by spaces.
        assertEquals("广东省 深圳市 南山区", text(form, R.id.tv_add_new_address_province));
        tap(form, R.id.tv_add_new_address_save_new_address);
        awaitToast(form.getString(R.string.toast_add_new_address_success));
        // A successful save finishes the editor.
        assertTrue(form.isFinishing());
        // get(0) is this new buyer's only address, and being the first, it becomes the default.
        State.Address a = addresses(m).get(0);
        assertEquals("李四", a.true_name);
        assertEquals("南山区", a.area);
        assertTrue(a.is_default);

        // The list shows the new row from the editor's answer.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        RecyclerView rows = list.findViewById(R.id.rv_my_address);
        assertEquals("李四", text(row(rows, 0), R.id.tv_my_address_item_name));
        // The row joins the region parts and the street without separating spaces.
        assertEquals("广东省深圳市南山区科技园 8 栋", text(row(rows, 0), R.id.tv_my_address_item_address));
        // The new row edits at once, like one loaded from the server.
        tap(row(rows, 0));
        AddNewAddressActivity edit = start(AddNewAddressActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        // Opened for editing, the region field joins its parts without spaces, unlike the picker's
        // display.
        assertEquals("广东省深圳市南山区", text(edit, R.id.tv_add_new_address_province));
        type(edit, R.id.et_add_new_address_contact, "王五");
        // In edit mode the save action is the title bar's right text, while the bottom button
        // deletes.
        tap(edit, R.id.tv_right_text);
        awaitToast(edit.getString(R.string.toast_edit_address_success));
        // a is the live server object, so the edit shows up in it directly.
        assertEquals("王五", a.true_name);
    }

    @Test
    public void editTheDefaultAndDelete() {
        State.Member m = buyer();
        // Seeded straight into the state, the first address is the default because it is the
        // member's first.
        State.Address first = address(m), second = address(m);
        // The second becomes the default; the first loses it.
        AddNewAddressActivity form = edit(1);
        assertEquals(second.true_name, text(form, R.id.et_add_new_address_contact));
        tap(form, R.id.rl_add_new_address_is_set_default_address);
        tap(form, R.id.tv_right_text);
        awaitToast(form.getString(R.string.toast_edit_address_success));
        // Setting the default on the second address clears it on the first, so the member keeps
        // exactly one default.
        assertTrue(second.is_default);
        assertFalse(first.is_default);

        // The default cannot be switched off, and an unchanged form is not sent.
        AddNewAddressActivity again = edit(0);
        // After the change, position 0 holds the default, which the refusal and the deletion below
        // both rely on.
        tap(again, R.id.tv_right_text);
        awaitToast("您尚未修改任何内容");
        tap(again, R.id.rl_add_new_address_is_set_default_address);
        tap(again, R.id.tv_right_text);
        awaitToast(again.getString(R.string.toast_edit_address_must_has_one_default_address));

        // Deleting the default leaves the other one as the default.
        AddNewAddressActivity delete = edit(0);
        // In edit mode the bottom button deletes, and it asks for confirmation in a dialog first.
        tap(delete, R.id.tv_add_new_address_save_new_address);
        tapDialog(R.id.tv_nearby_add_friend_dialog_confirm);
        awaitToast(delete.getString(R.string.toast_delete_address_success));
        // One address is left, and it becomes the default even though it was not set by hand.
        assertEquals(1, addresses(m).size());
        assertTrue(first.is_default);
    }
}
