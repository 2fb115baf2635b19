/*
 * Mutable holder for a subscription record with the same field names as AddSubs except text, but
 * typed String throughout apart from the boolean tf. Setters and getters pass values through
 * unchanged, so empty or null strings reach callers as given.
 */
package com.ixmerix.bettingtips.models;

public class GetSubs{
	private String aktifpasif;
	private String createddate;
	private String orderid;
	private String tokenid;
	/**
	 * The only primitive field; it reads false until setTf is called, while the string fields
	 * start null.
	 */
	private boolean tf;
	private String startdate;
	/**
	 * Held as plain text with no date parsing, so any ordering or comparison of startdate and
	 * enddate is left to the caller.
	 */
	private String enddate;
	private String email;
	private String id;
	private String kadi;
	private String uyelikpaketi;

	public void setAktifpasif(String aktifpasif){
		this.aktifpasif = aktifpasif;
	}

	public String getAktifpasif(){
		return aktifpasif;
	}

	public void setCreateddate(String createddate){
		this.createddate = createddate;
	}

	public String getCreateddate(){
		return createddate;
	}

	public void setOrderid(String orderid){
		this.orderid = orderid;
	}

	public String getOrderid(){
		return orderid;
	}

	public void setTokenid(String tokenid){
		this.tokenid = tokenid;
	}

	public String getTokenid(){
		return tokenid;
	}

	public void setTf(boolean tf){
		this.tf = tf;
	}

	public boolean isTf(){
		return tf;
	}

	public void setStartdate(String startdate){
		this.startdate = startdate;
	}

	public String getStartdate(){
		return startdate;
	}

	public void setEnddate(String enddate){
		this.enddate = enddate;
	}

	public String getEnddate(){
		return enddate;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setKadi(String kadi){
		this.kadi = kadi;
	}

	public String getKadi(){
		return kadi;
	}

	public void setUyelikpaketi(String uyelikpaketi){
		this.uyelikpaketi = uyelikpaketi;
	}

	public String getUyelikpaketi(){
		return uyelikpaketi;
	}

	/**
	 * Uses the same field order as the AddSubs toString minus text, so printed records of the two
	 * classes line up field for field.
	 */
	@Override
 	public String toString(){
		return 
			"GetSubs{" + 
			"uyelikpaketi = '" + uyelikpaketi + '\'' +
			",tf = '" + tf + '\'' + 
			",enddate = '" + enddate + '\'' + 
			",aktifpasif = '" + aktifpasif + '\'' + 
			",tokenid = '" + tokenid + '\'' + 
			",createddate = '" + createddate + '\'' + 
			",orderid = '" + orderid + '\'' + 
			",kadi = '" + kadi + '\'' + 
			",id = '" + id + '\'' + 
			",startdate = '" + startdate + '\'' + 
			",email = '" + email + '\'' + 
			"}";
		}
}
