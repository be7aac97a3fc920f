/*
 * Forwards a tap on a creation's thumbnail to the adapter's listener as onPlay, passing the
 * position captured when the row was bound.
 */
package ui.gallery;

import android.view.View;

public class PlayClickListener implements View.OnClickListener {
    public final CreationsAdapter adapter;
    public final int position;

    public PlayClickListener(CreationsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onPlay(this.position);
    }

}
