/*
 * Runnable that SkinAdapter.refresh posts so that notifyDataSetChanged runs on the UI thread,
 * whichever thread called refresh.
 */
package com.fentedor.snapperz.activity.shop;

final class NotifyAdapterRunnable
  implements Runnable
{
    @Override
    public final void run()
    {
        this.adapter.notifyDataSetChanged();
    }

    NotifyAdapterRunnable(SkinAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    final SkinAdapter adapter;
}
