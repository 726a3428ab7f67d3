/*
 * Shows strings in a MyDialog-styled list dialog and hands each click to the caller's listener,
 * which closes the dialog with cancel.
 */
package com.tellavia.activity.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solrino.school.R;

/**
 * 单选列表对话框; 选中后由调用者 cancel
 */
public class ListRadioDialog {
	private Context context;
	private Dialog dlg;

	public ListRadioDialog(Context context) {
		this.context = context;
	}

	public void show(String[] items, AdapterView.OnItemClickListener listener) {
		// Each show builds a new Dialog, so cancel reaches only the latest one; cancel before any
		// show does nothing.
		dlg = new Dialog(context, R.style.MyDialog);
		dlg.setContentView(R.layout.core_dialog_radio);
		ListView listView = (ListView) dlg.findViewById(R.id.listview);
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.core_dialog_radio_item, R.id.txt, items));
		listView.setOnItemClickListener(listener);
		dlg.show();
	}

	public void cancel() {
		if (dlg != null) {
			dlg.cancel();
		}
	}
}
