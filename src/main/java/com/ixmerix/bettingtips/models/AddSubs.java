/*
 * Mutable holder for one subscription record, with setters and getters that store and return each
 * value unchanged. Most fields are typed Object and so accept any value; only tf is boolean and
 * text is String. GetSubs has the same fields as Strings, without text.
 */
package com.ixmerix.bettingtips.models;

public class AddSubs{
	private Object aktifpasif;
	private Object createddate;
	private Object orderid;
	private Object tokenid;
	/**
	 * Primitive, so it reads false until setTf is called, whereas every Object field starts null.
	 */
	private boolean tf;
	private Object startdate;
	private Object enddate;
	private Object email;
	private Object id;
	private String text;
	private Object kadi;
	private Object uyelikpaketi;

	public void setAktifpasif(Object aktifpasif){
		this.aktifpasif = aktifpasif;
	}

	public Object getAktifpasif(){
		return aktifpasif;
	}

	public void setCreateddate(Object createddate){
		this.createddate = createddate;
	}

	public Object getCreateddate(){
		return createddate;
	}

	public void setOrderid(Object orderid){
		this.orderid = orderid;
	}

	public Object getOrderid(){
		return orderid;
	}

	public void setTokenid(Object tokenid){
		this.tokenid = tokenid;
	}

	public Object getTokenid(){
		return tokenid;
	}

	public void setTf(boolean tf){
		this.tf = tf;
	}

	public boolean isTf(){
		return tf;
	}

	public void setStartdate(Object startdate){
		this.startdate = startdate;
	}

	public Object getStartdate(){
		return startdate;
	}

	public void setEnddate(Object enddate){
		this.enddate = enddate;
	}

	public Object getEnddate(){
		return enddate;
	}

	public void setEmail(Object email){
		this.email = email;
	}

	public Object getEmail(){
		return email;
	}

	public void setId(Object id){
		this.id = id;
	}

	public Object getId(){
		return id;
	}

	public void setText(String text){
		this.text = text;
	}

	public String getText(){
		return text;
	}

	public void setKadi(Object kadi){
		this.kadi = kadi;
	}

	public Object getKadi(){
		return kadi;
	}

	public void setUyelikpaketi(Object uyelikpaketi){
		this.uyelikpaketi = uyelikpaketi;
	}

	public Object getUyelikpaketi(){
		return uyelikpaketi;
	}

	/**
	 * Prints uyelikpaketi first and the rest in an order that differs from the declarations;
	 * string concatenation turns null fields into the text null, so it works on a freshly created
	 * instance.
	 */
	@Override
 	public String toString(){
		return 
			"AddSubs{" + 
			"uyelikpaketi = '" + uyelikpaketi + '\'' +
			",tf = '" + tf + '\'' + 
			",enddate = '" + enddate + '\'' + 
			",aktifpasif = '" + aktifpasif + '\'' + 
			",tokenid = '" + tokenid + '\'' + 
			",createddate = '" + createddate + '\'' + 
			",orderid = '" + orderid + '\'' + 
			",kadi = '" + kadi + '\'' + 
			",id = '" + id + '\'' + 
			",text = '" + text + '\'' + 
			",startdate = '" + startdate + '\'' + 
			",email = '" + email + '\'' + 
			"}";
		}
}
