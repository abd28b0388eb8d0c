/*
 * Shows a list of strings in a dialog anchored to the bottom of the screen and reports the tapped
 * row's index to an optional listener before closing. Views and window layout are set up in
 * onCreate, so they are built when the dialog is first shown rather than at construction. Tapping
 * the root layout, pressing back or touching outside also closes it, and in those cases the
 * listener is not called.
 */
package com.ixvator.zx.personal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixvator.zx.R;
import com.ixvator.zx.personal.adapter.TextListAdapter;
import com.ixvator.zx.util.DensityUtil;

import java.util.List;

public class ListDialog extends Dialog {

    private Context context;
    private List<String> items;
    public ItemSelectListener listener;

    public ListDialog(Context context, List<String> data, ItemSelectListener listener) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.items = data;
        this.listener = listener;
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View layout = inflater.inflate(R.layout.dialog_list, null);
        setContentView(layout);

        ListView lvList = layout.findViewById(R.id.lv_list);
        RelativeLayout rlRoot = layout.findViewById(R.id.rl_root);

        lvList.setAdapter(new TextListAdapter(context, items));
        lvList.setOnItemClickListener((adapterView, itemView, i, l) -> {
            if (null != listener) {
                listener.onItemSelected(i);
            }
            dismiss();
        });
        rlRoot.setOnClickListener(v -> dismiss());

        // The window is 95% of the screen width, for example 1026 px on a display 1080 px wide,
        // and sits 12 dp above the bottom edge.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.95);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.y = DensityUtil.dp2px(context, 12.0F);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The edited attributes are written back to the window so that the new size and position
        // take effect.
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public interface ItemSelectListener{
        void onItemSelected(int position);
    }
}
