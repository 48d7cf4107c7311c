// Stand-in for the emojicon fork's NoHorizontalScrollerVPAdapter: pages of the emoji panel.
package io.github.rockerhieu.emojicon.audiorecorder.emj;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NoHorizontalScrollerVPAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public NoHorizontalScrollerVPAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
