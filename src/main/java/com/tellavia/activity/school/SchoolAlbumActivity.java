/*
 * Shows the image URLs passed in the "images" extra as a grid. Tapping a cell opens
 * PhotoExpolorActivity at that index. Every image is wrapped as a Photo with an empty name and
 * empty coordinates, so the viewer can page through the whole album.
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
public class SchoolAlbumActivity extends MyActivity implements AdapterView.OnItemClickListener {

	private ArrayList<String> images;
	private GridView grid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_album);
		setTitle("驾校环境");

		grid = (GridView) findViewById(R.id.grid);
		images = getIntent().getStringArrayListExtra("images");
		
		// A transparent selector stops the default highlight from being drawn over the cells.
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		grid.setOnItemClickListener(this);
		grid.setAdapter(new AlbumAdapter(this, images));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, PhotoExpolorActivity.class);
		intent.putExtra("index", position);
		List<Photo> photos = new ArrayList<Photo>();
		// The list is rebuilt from all images on each tap. The "index" extra then points into the
		// same order the grid uses.
		for (int i = 0; i < images.size(); i++) {
			Photo p = new Photo();
			p.setImage(images.get(i));
			p.setName("");
			p.setLats("");
			p.setLons("");
			photos.add(p);
		}
		// The photos are sent as the array that toArray returns, not as the List.
		intent.putExtra("photos", photos.toArray());
		startActivity(intent);
	}
}
