/*
 * Data holder for one driving school, filled through setters. Most scalar fields are strings
 * stored exactly as received, so values such as price or counts are not parsed here. Every list
 * field starts as an empty ArrayList, so its getter returns a non-null list unless a setter was
 * given null. The getters return the lists themselves, so a caller that adds to one changes this
 * School. xlcd and xlcdLocation pair up by index, so an index valid in one is expected to be valid
 * in the other.
 */
package com.tellavia.activity.school.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾校：列表、搜索、详情共用
 */
public class School {
	private String id;
	private String name;
	private String image;
	private String address;
	private String price;
	private String minus;
	private String numCar;
	private String numTeacher;
	private String jd;
	/**
	 * jd and wd stay strings; nothing here turns them into schoolLocation, which is set on its
	 * own.
	 */
	private String wd;
	private String tuijian;
	private String sfkpl;
	private String desc;
	private String tel;
	private String content;
	private String dt;
	private String bc;
	private String gj;
	/**
	 * Reads 0.0f until setStar is called.
	 */
	private float star;// 星级
	/**
	 * Boxed: it stays null until setDistance is called, so unboxing getDistance into an int before
	 * then throws NullPointerException.
	 */
	private Integer distance;// 与当前位置的距离（米）
	private List<String> xlcd = new ArrayList<String>();// 训练场地名称
	private List<Location> xlcdLocation = new ArrayList<Location>();// 训练场地位置，与xlcd一一对应
	/**
	 * The ArrayList type matches what AlbumAdapter's constructor accepts.
	 */
	private ArrayList<String> album = new ArrayList<String>();// 驾校环境图片
	private ArrayList<String> bmds = new ArrayList<String>();// 报名点
	private ArrayList<String> jxdh = new ArrayList<String>();// 驾校电话
	private List<Discuss> pl = new ArrayList<Discuss>();// 用户评论
	/**
	 * Null until setSchoolLocation is called; unlike the list fields it has no default.
	 */
	private Location schoolLocation;// 驾校位置

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getMinus() {
		return minus;
	}
	public void setMinus(String minus) {
		this.minus = minus;
	}
	public String getNumCar() {
		return numCar;
	}
	public void setNumCar(String numCar) {
		this.numCar = numCar;
	}
	public String getNumTeacher() {
		return numTeacher;
	}
	public void setNumTeacher(String numTeacher) {
		this.numTeacher = numTeacher;
	}
	public String getJd() {
		return jd;
	}
	public void setJd(String jd) {
		this.jd = jd;
	}
	public String getWd() {
		return wd;
	}
	public void setWd(String wd) {
		this.wd = wd;
	}
	public String getTuijian() {
		return tuijian;
	}
	public void setTuijian(String tuijian) {
		this.tuijian = tuijian;
	}
	public String getSfkpl() {
		return sfkpl;
	}
	public void setSfkpl(String sfkpl) {
		this.sfkpl = sfkpl;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDt() {
		return dt;
	}
	public void setDt(String dt) {
		this.dt = dt;
	}
	public String getBc() {
		return bc;
	}
	public void setBc(String bc) {
		this.bc = bc;
	}
	public String getGj() {
		return gj;
	}
	public void setGj(String gj) {
		this.gj = gj;
	}
	public float getStar() {
		return star;
	}
	public void setStar(float star) {
		this.star = star;
	}
	public Integer getDistance() {
		return distance;
	}
	/**
	 * Takes a primitive, so distance can be set but never put back to null.
	 */
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public List<String> getXlcd() {
		return xlcd;
	}
	public void setXlcd(List<String> xlcd) {
		this.xlcd = xlcd;
	}
	public List<Location> getXlcdLocation() {
		return xlcdLocation;
	}
	public void setXlcdLocation(List<Location> xlcdLocation) {
		this.xlcdLocation = xlcdLocation;
	}
	public ArrayList<String> getAlbum() {
		return album;
	}
	public void setAlbum(ArrayList<String> album) {
		this.album = album;
	}
	public ArrayList<String> getBmds() {
		return bmds;
	}
	public void setBmds(ArrayList<String> bmds) {
		this.bmds = bmds;
	}
	public ArrayList<String> getJxdh() {
		return jxdh;
	}
	public void setJxdh(ArrayList<String> jxdh) {
		this.jxdh = jxdh;
	}
	public List<Discuss> getPl() {
		return pl;
	}
	public void setPl(List<Discuss> pl) {
		this.pl = pl;
	}
	public Location getSchoolLocation() {
		return schoolLocation;
	}
	public void setSchoolLocation(Location schoolLocation) {
		this.schoolLocation = schoolLocation;
	}
}
