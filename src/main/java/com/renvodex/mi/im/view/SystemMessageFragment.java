/*
 * A fragment that inflates the system message layout and attaches a MessageListAdapter to
 * rvProduct with a vertical layout manager. Item clicks and both ChatListener callbacks have empty
 * bodies, so nothing outside view creation changes what it shows.
 */
package com.renvodex.mi.im.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.im.adapter.MessageListAdapter;

import app.shop.listener.ChatListener;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageFragment extends Fragment implements ChatListener {
    MessageListAdapter messageListAdapter;

    RecyclerView rvProduct;
    List<String>  stringList=new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_systemmessage, container, false);
        initView(root);

        return root;
    }



    /**
     * Adds eight empty strings to stringList each time the view is created, then sets up the list.
     */
    private void initView(View v) {
        for (int i = 0; i <8 ; i++) {
            stringList.add("");
        }
        rvProduct=v.findViewById(R.id.rvProduct);
        messageListAdapter=new MessageListAdapter(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int who) {

            }
        });
        rvProduct.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvProduct.setAdapter(messageListAdapter);

    }

    /**
     * Creates the fragment with an empty arguments bundle; it takes no parameters.
     */
    public static SystemMessageFragment newInstance( ) {
        Bundle args = new Bundle();
        SystemMessageFragment fragment = new SystemMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Appends one empty string to stringList.
     */
    public void list() {
        stringList.add("");
    }

    @Override
    public void deleteChatMessage(String chatID) {

    }

    @Override
    public void setChatMessage(Object chat) {

    }
}
