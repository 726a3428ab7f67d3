/*
 * Serializable holder for one picture's latitude, longitude, name, description and image address,
 * all kept as strings. Setters turn null into an empty string, so every field stays non-null. The
 * custom writeObject needs this, since writeUTF rejects null.
 */
package com.tellavia.activity.common.image;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

/**
 * 图片对象
 */
public class Photo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 纬度
	 */
	private String lats = "";
	/**
	 * 经度
	 */
	private String lons = "";
	/**
	 * 名称
	 */
	private String name = "";
	/**
	 * 内容
	 */
	private String desc = "";
	/**
	 * 图片地址
	 */
	private String image = "";

	public String getLats() {
		return lats;
	}

	public void setLats(String lats) {
		if (lats == null)
			lats = "";
		this.lats = lats;
	}

	public String getLons() {
		return lons;
	}

	public void setLons(String lons) {
		if (lons == null)
			lons = "";
		this.lons = lons;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		if (name == null)
			name = "";
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		if (desc == null)
			desc = "";
		this.desc = desc;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		if (image == null)
			image = "";
		this.image = image;
	}

	/**
	 * The stream holds only these five strings, without defaultWriteObject, so readObject must
	 * read them back in exactly this order. writeUTF throws UTFDataFormatException for a string
	 * whose modified UTF-8 form exceeds 65535 bytes.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {
		stream.writeUTF(lats);
		stream.writeUTF(lons);
		stream.writeUTF(name);
		stream.writeUTF(desc);
		stream.writeUTF(image);
	}

	private void readObject(ObjectInputStream stream) throws OptionalDataException,
			ClassNotFoundException, IOException {
		lats = stream.readUTF();
		lons = stream.readUTF();
		name = stream.readUTF();
		desc = stream.readUTF();
		image = stream.readUTF();
	}
}
