/*
 * Callback that receives the clicked View together with an int position.
 */
package com.norvavel.zecheng.dao;

import android.view.View;

public interface MyOnClickListener {
    void onClickListener(View view, int pos);
}
