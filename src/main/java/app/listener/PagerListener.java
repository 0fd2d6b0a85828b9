/*
 * Forwards each page selection from the pager to the held ByteArrayHolder by calling its
 * onPageChanged, and ignores scroll and scroll-state events.
 */
package app.listener;

import app.efficiency.ArgumentsHelper;

public final class PagerListener implements pager.PageChangeListener {
    public final ByteArrayHolder holder;

    public PagerListener(ByteArrayHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int position, float positionOffset) {}

    @Override
    public final void onPageSelected(int position) {
        ArgumentsHelper arguments = ByteArrayHolder.argumentsHelper;
        this.holder.onPageChanged();
    }
}
