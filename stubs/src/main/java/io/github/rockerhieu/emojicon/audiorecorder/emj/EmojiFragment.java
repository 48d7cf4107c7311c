// Stand-in for the emojicon fork's EmojiFragment: a grid of emoji; a tap inserts it into the input attached to FaceManager, the last cell deletes.
package io.github.rockerhieu.emojicon.audiorecorder.emj;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.github.rockerhieu.emojicon.audiorecorder.emj.face.FaceManager;

public class EmojiFragment extends Fragment {
    private static final String ARG_EMOJI = "emoji";
    private static final String DELETE = "\u232B";

    public static EmojiFragment newInstance(List<String> emojiList) {
        EmojiFragment fragment = new EmojiFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_EMOJI, emojiList == null ? new ArrayList<String>() : new ArrayList<>(emojiList));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<String> emoji = getArguments() == null ? null : getArguments().getStringArrayList(ARG_EMOJI);
        final ArrayList<String> items = emoji == null ? new ArrayList<String>() : new ArrayList<>(emoji);
        items.add(DELETE);
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(8);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(22);
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String item = items.get(position);
            if (DELETE.equals(item)) {
                FaceManager.deleteBeforeCursor();
            } else {
                FaceManager.insertEmoji(item);
            }
        });
        return grid;
    }
}
