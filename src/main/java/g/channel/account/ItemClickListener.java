/*
 * Callback for a tap on a list item, with the item's view and its position.
 */
package g.channel.account;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
