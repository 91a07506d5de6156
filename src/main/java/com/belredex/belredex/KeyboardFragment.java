/*
 * Builds an on-screen keyboard of tappable key layouts and forwards each key's character to the
 * host activity. onAttach takes the host as a KeyboardListener, onCreate fills the two lookup
 * tables, and onCreateView hooks every key to this fragment. A tap looks the key's view id up in
 * charMap and a long press looks it up in altCharMap; a hit goes to the listener and a miss does
 * nothing. The listener is set in onAttach and cleared in onDetach.
 */
package com.belredex.belredex;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class KeyboardFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Both tables are static, so every instance shares them; each maps a key's view id, boxed to
     * Integer, to the boxed Character that key enters.
     */
    private static Map charMap = new HashMap();
    /**
     * Holds the second character for keys that have one, entered on long press.
     */
    private static Map altCharMap = new HashMap();

    private String param1;
    private String param2;

    KeyboardListener listener;

    /**
     * Runs on every onCreate; putting an id that is already present replaces its entry, so
     * repeated calls leave the tables the same size.
     */
    private void initKeyMaps() {
        charMap.put(R.id.key_a, '\u1820');
        charMap.put(R.id.key_e, '\u1821');
        charMap.put(R.id.key_i, '\u1822');
        charMap.put(R.id.key_v, '\u1824');
        charMap.put(R.id.key_u, '\u1826');
        charMap.put(R.id.key_n, '\u1828');
        charMap.put(R.id.key_b, '\u182a');
        charMap.put(R.id.key_h, '\u182c');
        charMap.put(R.id.key_g, '\u182d');
        charMap.put(R.id.key_m, '\u182e');
        charMap.put(R.id.key_l, '\u182f');
        charMap.put(R.id.key_s, '\u1830');
        charMap.put(R.id.key_d, '\u1833');
        charMap.put(R.id.key_q, '\u1834');
        charMap.put(R.id.key_j, '\u1835');
        charMap.put(R.id.key_y, '\u1836');
        charMap.put(R.id.key_r, '\u1837');
        charMap.put(R.id.key_w, '\u1838');
        charMap.put(R.id.key_z, '\u183d');

        // The three command keys map to plain letters and go out through the same
        // onCharacterEntered call as letter keys, with no special handling in the fragment.
        charMap.put(R.id.key_backspace, 'b');
        charMap.put(R.id.key_add, 'a');
        charMap.put(R.id.key_search, 's');

        // Keys a, i, m and y have no entry here, so a long press on them finds nothing.
        altCharMap.put(R.id.key_e, '\u1827');
        altCharMap.put(R.id.key_v, '\u1823');
        altCharMap.put(R.id.key_u, '\u1825');
        altCharMap.put(R.id.key_n, '\u1829');
        altCharMap.put(R.id.key_b, '\u182b');
        altCharMap.put(R.id.key_h, '\u183e');
        altCharMap.put(R.id.key_g, '\u183a');
        altCharMap.put(R.id.key_l, '\u1840');
        altCharMap.put(R.id.key_s, '\u1831');
        altCharMap.put(R.id.key_d, '\u1832');
        altCharMap.put(R.id.key_q, '\u1842');
        altCharMap.put(R.id.key_j, '\u1841');
        altCharMap.put(R.id.key_r, '\u183f');
        altCharMap.put(R.id.key_w, '\u1839');
        altCharMap.put(R.id.key_z, '\u183c');
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_keyboard, container, false);
        // Each letter key gets both listeners; these view ids must match the ones used as table
        // keys or the lookups will miss.
        RelativeLayout a = (RelativeLayout) v.findViewById(R.id.key_a);
        a.setOnClickListener(this);
        a.setOnLongClickListener(this);
        RelativeLayout e = (RelativeLayout) v.findViewById(R.id.key_e);
        e.setOnClickListener(this);
        e.setOnLongClickListener(this);
        RelativeLayout i = (RelativeLayout) v.findViewById(R.id.key_i);
        i.setOnClickListener(this);
        i.setOnLongClickListener(this);
        RelativeLayout V = (RelativeLayout) v.findViewById(R.id.key_v);
        V.setOnClickListener(this);
        V.setOnLongClickListener(this);
        RelativeLayout u = (RelativeLayout) v.findViewById(R.id.key_u);
        u.setOnClickListener(this);
        u.setOnLongClickListener(this);
        RelativeLayout n = (RelativeLayout) v.findViewById(R.id.key_n);
        n.setOnClickListener(this);
        n.setOnLongClickListener(this);
        RelativeLayout b = (RelativeLayout) v.findViewById(R.id.key_b);
        b.setOnClickListener(this);
        b.setOnLongClickListener(this);
        RelativeLayout h = (RelativeLayout) v.findViewById(R.id.key_h);
        h.setOnClickListener(this);
        h.setOnLongClickListener(this);
        RelativeLayout g = (RelativeLayout) v.findViewById(R.id.key_g);
        g.setOnClickListener(this);
        g.setOnLongClickListener(this);
        RelativeLayout m = (RelativeLayout) v.findViewById(R.id.key_m);
        m.setOnClickListener(this);
        m.setOnLongClickListener(this);
        RelativeLayout l = (RelativeLayout) v.findViewById(R.id.key_l);
        l.setOnClickListener(this);
        l.setOnLongClickListener(this);
        RelativeLayout s = (RelativeLayout) v.findViewById(R.id.key_s);
        s.setOnClickListener(this);
        s.setOnLongClickListener(this);
        RelativeLayout d = (RelativeLayout) v.findViewById(R.id.key_d);
        d.setOnClickListener(this);
        d.setOnLongClickListener(this);
        RelativeLayout q = (RelativeLayout) v.findViewById(R.id.key_q);
        q.setOnClickListener(this);
        q.setOnLongClickListener(this);
        RelativeLayout j = (RelativeLayout) v.findViewById(R.id.key_j);
        j.setOnClickListener(this);
        j.setOnLongClickListener(this);
        RelativeLayout y = (RelativeLayout) v.findViewById(R.id.key_y);
        y.setOnClickListener(this);
        y.setOnLongClickListener(this);
        RelativeLayout r = (RelativeLayout) v.findViewById(R.id.key_r);
        r.setOnClickListener(this);
        r.setOnLongClickListener(this);
        RelativeLayout w = (RelativeLayout) v.findViewById(R.id.key_w);
        w.setOnClickListener(this);
        w.setOnLongClickListener(this);
        RelativeLayout z = (RelativeLayout) v.findViewById(R.id.key_z);
        z.setOnClickListener(this);
        z.setOnLongClickListener(this);

        // Command keys get only a click listener, so a long press on them gets the framework's
        // default handling.
        RelativeLayout backspace = (RelativeLayout) v.findViewById(R.id.key_backspace);
        backspace.setOnClickListener(this);
        RelativeLayout add = (RelativeLayout) v.findViewById(R.id.key_add);
        add.setOnClickListener(this);
        RelativeLayout search = (RelativeLayout) v.findViewById(R.id.key_search);
        search.setOnClickListener(this);

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time with a ClassCastException when the host does not implement
        // KeyboardListener, since every entered character is sent through it.
        try {
            listener = (KeyboardListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must " + "implement " +
                    "OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // param1 and param2 are read only when arguments were supplied; otherwise they stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }

        // Tables are filled here, before onCreateView wires the keys, so they are ready by the
        // first tap.
        initKeyMaps();
    }

    @Override
    public void onClick(View v) {
        // v.getId() is boxed to Integer, matching how the ids were stored; an id absent from
        // charMap yields null and the tap is ignored.
        Character c = (Character) charMap.get(v.getId());
        if (c != null) {
            listener.onCharacterEntered(c);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press so the plain character is not also sent;
        // returning false leaves it unconsumed, so the view still handles the press as a normal
        // click on release.
        Character c = (Character) altCharMap.get(v.getId());
        if (c != null) {
            listener.onCharacterEntered(c);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a host it is no longer attached to.
        listener = null;
    }
}
