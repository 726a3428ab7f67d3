/*
 * Shows the wrong-answer question list. onCreate inflates the layout and wires the listeners, then
 * a worker thread loads the list from ScoreDBHelper.getCuotiList and posts message 1 to handler.
 * On the main thread, handler either attaches a ListAdapter or swaps the list for the empty image.
 * A tap opens TrainActivity in "cuoti" mode at the tapped position, a long press offers to drop
 * one question, and the title bar's right button offers to clear them all. The list field is
 * shared by the loader, the handler and the remove dialog.
 */
package com.ww.drivetrain.activity.slide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ww.core.activity.MyActivity;
import com.ww.core.util.Logger;
import com.ww.core.widget.dialog.AlertDialog;
import com.ww.drivetrain.R;
import com.ww.drivetrain.activity.TrainActivity;
import com.ww.drivetrain.adapter.ListAdapter;
import com.ww.drivetrain.db.ScoreDBHelper;
import com.ww.drivetrain.entity.TiMu;

import java.util.ArrayList;
import java.util.List;

public class WrongFragment extends MyActivity
{
    /**
     * Holds the activity itself so the anonymous listeners and the worker thread can pass it to
     * dialogs and ScoreDBHelper.
     */
    private Activity context;
    /**
     * Placeholder image shown in place of the list when there is nothing to display.
     */
    private ImageView kong;

    private ListView pager;
    /**
     * Starts empty and is replaced wholesale by the worker thread's result; the remove dialog then
     * edits that same list by position.
     */
    private List<TiMu> list = new ArrayList<TiMu>();
    private ListAdapter listAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_slide_wrong);
        context = this;

        initView();
        setTitle("错题重现");
        // The progress dialog stays up until handler receives message 1 and hides it.
        showProgressDialog(context);
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                list = new ScoreDBHelper(context).getCuotiList();
                Logger.info("TrainActivity:" + list.size());
                // This message is the only hand-off back to the main thread; handleMessage does
                // not look at its what value.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Must run after setContentView, since it looks up kong and the list view in that layout.
     */
    protected void initView()
    {
        kong = (ImageView) findViewById(R.id.kong);
        pager = (ListView)findViewById(R.id.listView);


        pager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
            {
                final AlertDialog dialog = new AlertDialog(context);

                dialog.show("提示", "确定将该题移出错题库?", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.cancel();
                        // The database row is set to "0" before the in-memory removal, so the id
                        // is read from the item that was long-pressed. Removing it shifts later
                        // items down by one: removing position 2 of 5 leaves 4 items, with the old
                        // position 3 now at 2.
                        new ScoreDBHelper(context).updateWrong(list.get(position).getId(),"0");
                        list.remove(position);
                        // The adapter is handed the edited list and refreshed, so the shown rows
                        // match the positions used by later clicks.
                        listAdapter.setList(list);
                        listAdapter.notifyDataSetChanged();
                    }
                });

                // Returning true consumes the long press, so the item click does not also open
                // TrainActivity over the dialog.
                return true;
            }
        });
        pager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("type", "cuoti");
                // The row position is passed as "index" alongside type "cuoti", and the activity
                // is started with request code 1.
                intent.putExtra("index", position);
                intent.setClass(context, TrainActivity.class);
                startActivityForResult(intent,1);
            }
        });
        setRightButton(R.drawable.garbage, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final AlertDialog dialog = new AlertDialog(context);

                dialog.show("提示", "确定清空?", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.cancel();
                        // Only the database and the visibility change here; the list and the
                        // adapter are left as they are, hidden behind the empty image.
                        new ScoreDBHelper(context).clearWrong();
                        pager.setVisibility(View.GONE);
                        kong.setVisibility(View.VISIBLE);
                    }
                });


            }
        });

    }

    /**
     * Created on the main thread during field initialisation, so handleMessage runs there even
     * though the loader thread sends the message.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // An empty result (size 0) hides the list and shows kong instead of attaching an
            // adapter.
            if (list.size() > 0)
            {
                listAdapter = new ListAdapter(context, list);
                pager.setAdapter(listAdapter);
            }
            else
            {
                pager.setVisibility(View.GONE);
                kong.setVisibility(View.VISIBLE);

            }
            hideProgressDialog();
        }

    };

}
