/*
 * Binds School records to rows of the app_school_item layout: name, location, price, rating,
 * cash-back, coach count, car count and an optional icon. getView reuses rows through a MyView
 * holder kept in the row's tag and refills every field from the record at the given position. The
 * adapter holds the caller's list by reference, and only setList replaces it. getCount reads its
 * size, so the list must not be null.
 */
package com.solrino.school.activity.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrino.school.R;
import com.solrino.school.activity.school.entity.School;
import com.ww.core.util.CanvasImageTask;
import com.ww.core.util.StringUtils;

import java.util.List;

public class SchoolAdapter extends BaseAdapter {
    private Context context; // 运行上下文
    private LayoutInflater lif;
    private List<School> list;

    public List<School> getList() {
        return list;
    }

    public void setList(List<School> list) {
        this.list = list;
    }

    public SchoolAdapter(Context context, List<School> list) {
        this.context = context;
        this.list = list;

    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View converView, ViewGroup parent) {

        MyView mv;
        // A new row is inflated only when the list view has none to recycle. Otherwise the holder
        // is taken back from the tag set at the end of an earlier call.
        if (converView == null) {
            mv = new MyView();
            lif = LayoutInflater.from(context);
            converView = lif.inflate(R.layout.app_school_item, null);

        } else {
            mv = (MyView) converView.getTag();
        }
        mv.title = (TextView) converView.findViewById(R.id.title);
        mv.quyu = (TextView) converView.findViewById(R.id.quyu);
        mv.img = (ImageView) converView.findViewById(R.id.img);
        mv.jiage = (TextView) converView.findViewById(R.id.jiage);
        mv.jiaolian = (TextView) converView.findViewById(R.id.jiaolian);
        mv.renqi = (TextView) converView.findViewById(R.id.renqi);
        mv.star = (RatingBar) converView.findViewById(R.id.star);
        mv.fanxian = (TextView) converView.findViewById(R.id.fanxian);
        // The full image address is the imageUrl string resource followed by the icon value. It
        // goes on the image view's tag before the CanvasImageTask starts on that view. An empty
        // icon hides the image, which also clears one left on a recycled row.
        if (StringUtils.isNotEmpty(list.get(position).getIcon())) {
            mv.img.setTag(context.getResources().getString(R.string.imageUrl)
                    + list.get(position).getIcon());
            new CanvasImageTask().execute(mv.img);
            mv.img.setVisibility(View.VISIBLE);
            mv.img.setVisibility(View.VISIBLE);
        } else {
            mv.img.setVisibility(View.GONE);
        }
        // A score of zero falls back to 3 stars, and any other score is shown as it is, for
        // example 4 gives 4 stars.
        if (list.get(position).getTjzs() != 0)
            mv.star.setRating(list.get(position).getTjzs());
        else mv.star.setRating(3);

        // Counts are wrapped in brackets, so 12 coaches shows as 教练员[12]. The renqi value fills
        // the 教练车 label.
        mv.jiaolian.setText("教练员[" + list.get(position).getNum_jiaolian()
                + "]");
        mv.renqi.setText("教练车[" + list.get(position).getRenqi() + "]");
        mv.title.setText(list.get(position).getName());
        mv.quyu.setText(list.get(position).getLocation());
        mv.jiage.setText(" " + list.get(position).getXsjg());
        mv.fanxian.setText("返现￥" + list.get(position).getFxje() + "元");
        converView.setTag(mv);
        return converView;
    }

    private static class MyView {
        private TextView title;
        private TextView quyu;
        private TextView jiage;
        private TextView jiaolian;
        private TextView renqi;
        private RatingBar star;
        private ImageView img;
        private TextView fanxian;


    }
}
