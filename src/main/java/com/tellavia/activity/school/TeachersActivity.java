/*
 * Shows a grid of image URLs taken from the "images" extra through AlbumAdapter. Tapping a cell
 * opens PhotoExpolorActivity with every image wrapped as a Photo, starting at the tapped one.
 */
package com.tellavia.activity.school;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.common.image.Photo;
import com.tellavia.activity.common.image.PhotoExpolorActivity;
import com.tellavia.activity.school.adapter.AlbumAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class TeachersActivity extends MyActivity implements AdapterView.OnItemClickListener{

	private GridView grid;
	/**
	 * The empty list is replaced in onCreate by the extra's list, which the adapter and the click
	 * handler share.
	 */
	ArrayList<String> list = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_album);
		setTitle("教练风采");
		list=this.getIntent().getStringArrayListExtra("images");
		grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(new AlbumAdapter(this, list));
		// A transparent selector removes the grid's default press highlight.
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		grid.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(TeachersActivity.this,
				PhotoExpolorActivity.class);
		// The tapped position becomes the viewer's starting index. Because photos is built in the
		// same order as list, tapping the third cell passes 2 and opens on that same image.
		intent.putExtra("index", position);
		List<Photo> photos = new ArrayList<Photo>();
		for (int i = 0; i < list.size(); i++) {
			Photo p = new Photo();
			p.setImage(list.get(i));
			p.setName("");
			p.setLats("");
			p.setLons("");
			photos.add(p);
		}
		intent.putExtra("photos", photos.toArray());
		startActivity(intent);
	}
}
