/*
 * Holds one school review made of twelve String fields and makes it Parcelable so it can travel in
 * an Intent or Bundle. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order into a fresh object. Adding,
 * removing or reordering a field means changing both sequences together, or values land in the
 * wrong fields.
 */
package com.tellavia.activity.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

//驾校评论
public class MyDiscuss implements Parcelable{

	/**
	 * MyDiscussHttp fills these from JSON keys of the same names, and jxicon gets an image upload
	 * prefix there.
	 */
	private String jxicon, jxhj, dlwz, jtbj, clyr, jlfw, id, jlcs, jlrs, xj, jxm,plxx;

	
	public String getJxicon() {
		return jxicon;
	}

	public void setJxicon(String jxicon) {
		this.jxicon = jxicon;
	}

	public String getJxhj() {
		return jxhj;
	}



	public void setJxhj(String jxhj) {
		this.jxhj = jxhj;
	}



	public String getDlwz() {
		return dlwz;
	}



	public void setDlwz(String dlwz) {
		this.dlwz = dlwz;
	}



	public String getJtbj() {
		return jtbj;
	}



	public void setJtbj(String jtbj) {
		this.jtbj = jtbj;
	}



	public String getClyr() {
		return clyr;
	}



	public void setClyr(String clyr) {
		this.clyr = clyr;
	}



	public String getJlfw() {
		return jlfw;
	}



	public void setJlfw(String jlfw) {
		this.jlfw = jlfw;
	}



	public String getId() {
		return id;
	}



	public void setId(String id) {
		this.id = id;
	}



	public String getJlcs() {
		return jlcs;
	}



	public void setJlcs(String jlcs) {
		this.jlcs = jlcs;
	}



	public String getJlrs() {
		return jlrs;
	}



	public void setJlrs(String jlrs) {
		this.jlrs = jlrs;
	}



	public String getXj() {
		return xj;
	}



	public void setXj(String xj) {
		this.xj = xj;
	}



	public String getJxm() {
		return jxm;
	}



	public void setJxm(String jxm) {
		this.jxm = jxm;
	}



	public String getPlxx() {
		return plxx;
	}



	public void setPlxx(String plxx) {
		this.plxx = plxx;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so the content flags are 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		     
		// writeString accepts null, so unset fields come back as null after the round trip.
		dest.writeString(jxicon);
		dest.writeString(jxhj);
		dest.writeString(dlwz);
		dest.writeString(jtbj);
		dest.writeString(clyr);
		dest.writeString(jlfw);
		dest.writeString(id);
		dest.writeString(jlcs);
		dest.writeString(jlrs);
		dest.writeString(xj);
		dest.writeString(jxm);
		dest.writeString(plxx);
		   
	}
		   
	/**
	 * Android finds this public static field by the name CREATOR when unparcelling, so the name
	 * and modifiers must stay.
	 */
	public static final Parcelable.Creator<MyDiscuss> CREATOR = new Creator<MyDiscuss>() {
				   
	    @Override
	    public MyDiscuss[] newArray(int size) {
	        return new MyDiscuss[size];
	    }
	    
	    /**
	     * 这里的顺序必须和上面的writeToParcel方法里的写入顺序完全一致
	     */ 
	    @Override
	    public MyDiscuss createFromParcel(Parcel source) {
	    	
	    	// Private fields are assigned directly rather than through setters, which the nested
	    	// creator class is allowed to do.
	    	MyDiscuss myDiscuss = new MyDiscuss();	  

	    	myDiscuss.jxicon = source.readString();
	    	myDiscuss.jxhj = source.readString();
	    	myDiscuss.dlwz = source.readString();
	    	myDiscuss.jtbj = source.readString();
	    	myDiscuss.clyr = source.readString();
	    	myDiscuss.jlfw = source.readString();
	    	myDiscuss.id = source.readString();
	    	myDiscuss.jlcs = source.readString();
	    	myDiscuss.jlrs = source.readString();
	    	myDiscuss.xj = source.readString();
	    	myDiscuss.jxm = source.readString();
	    	myDiscuss.plxx = source.readString();
	              
	        return myDiscuss;
	        
	    }
   };  

}
