/*
 * Shows four search scope rows, everything, Old Testament, New Testament and current book, and
 * keeps exactly one of their radio buttons checked. The scope arrives as the search_scope
 * argument, is read in onCreate, and is replayed in onCreateView by calling onClick on the
 * matching row. Every selection, including that replay, goes through selectScope, which updates
 * the field and the arguments and reports the choice to the host as a SearchScopeListener.
 */
package com.belredex.belredex;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

public class SearchOptionsFragment extends Fragment implements View.OnClickListener {
    private String scope;
    private RadioButton everythingButton;
    private RadioButton oldTestamentButton;
    private RadioButton newTestamentButton;
    private RadioButton currentBookButton;

    private SearchScopeListener listener;

    /**
     * Use this factory rather than the bare constructor, because onCreateView and selectScope both
     * rely on the arguments Bundle and the scope it holds.
     */
    public static SearchOptionsFragment newInstance(String scope) {
        SearchOptionsFragment fragment = new SearchOptionsFragment();
        Bundle args = new Bundle();
        args.putString("search_scope", scope);
        fragment.setArguments(args);
        return fragment;
    }

    public SearchOptionsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_search_options, container, false);
        RelativeLayout r = (RelativeLayout) v.findViewById(R.id.rlSearchEverything);
        r.setOnClickListener(this);
        RelativeLayout r2 = (RelativeLayout) v.findViewById(R.id.rlSearchOldTestament);
        r2.setOnClickListener(this);
        RelativeLayout r3 = (RelativeLayout) v.findViewById(R.id.rlSearchNewTestament);
        r3.setOnClickListener(this);
        RelativeLayout r4 = (RelativeLayout) v.findViewById(R.id.rlSearchCurrentBook);
        r4.setOnClickListener(this);

        everythingButton = (RadioButton) v.findViewById(R.id.rbSearchEverything);
        oldTestamentButton = (RadioButton) v.findViewById(R.id.rbSearchOldTestament);
        newTestamentButton = (RadioButton) v.findViewById(R.id.rbSearchNewTestament);
        currentBookButton = (RadioButton) v.findViewById(R.id.rbSearchCurrentBook);

        // Replaying the click checks the right button and also notifies the listener, so the host
        // hears the current scope each time the view is built; for example "new_testament" routes
        // to r3, checks newTestamentButton and reports "new_testament".
        if (scope.equals("everything")) {
            onClick(r);
        } else if (scope.equals("old_testament")) {
            onClick(r2);
        } else if (scope.equals("new_testament")) {
            onClick(r3);
        } else if (scope.equals("current_book")) {
            onClick(r4);
        } else {
            // Any other value falls back to everything, and since onClick calls selectScope, the
            // stored scope is rewritten to "everything".
            onClick(r);
        }

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement SearchScopeListener, or attaching fails with a
            // ClassCastException.
            listener = (SearchScopeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragment" +
                    "InteractionListener");
        }
    }

    public void selectScope(String scope) {
        // Kept in the arguments too, so a recreated view or fragment replays the user's choice.
        this.scope = scope;
        getArguments().putString("search_scope", scope);
        // The listener is null once the fragment is detached, so a selection then still updates
        // the stored scope but reports nothing.
        if (listener != null) {
            listener.onScopeSelected(scope);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            scope = getArguments().getString("search_scope");
        }
    }

    @Override
    public void onClick(View v) {
        // Each case checks its own row's button and clears the other three before recording the
        // scope; an unknown id changes nothing.
        switch (v.getId()) {
            case R.id.rlSearchEverything:
                everythingButton.setChecked(true);
                oldTestamentButton.setChecked(false);
                newTestamentButton.setChecked(false);
                currentBookButton.setChecked(false);
                selectScope("everything");
                break;
            case R.id.rlSearchOldTestament:
                everythingButton.setChecked(false);
                oldTestamentButton.setChecked(true);
                newTestamentButton.setChecked(false);
                currentBookButton.setChecked(false);
                selectScope("old_testament");
                break;
            case R.id.rlSearchNewTestament:
                everythingButton.setChecked(false);
                oldTestamentButton.setChecked(false);
                newTestamentButton.setChecked(true);
                currentBookButton.setChecked(false);
                selectScope("new_testament");
                break;
            case R.id.rlSearchCurrentBook:
                everythingButton.setChecked(false);
                oldTestamentButton.setChecked(false);
                newTestamentButton.setChecked(false);
                currentBookButton.setChecked(true);
                selectScope("current_book");
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
