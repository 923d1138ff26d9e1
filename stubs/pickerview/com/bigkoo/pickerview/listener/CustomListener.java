// Stand-in for pickerview 3.x's CustomListener (com.bigkoo.pickerview, not served): set-up of a
// custom picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
