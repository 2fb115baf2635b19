/*
 * Mutable holder for a message's text, id, page, colour and size plus a boolean tf flag, each
 * passed through its setter and getter unchanged.
 */
package com.ixmerix.bettingtips.models;

public class GetInfo{
	private boolean tf;
	private String mesajtext;
	private String mesajid;
	private String mesajsayfa;
	private String mesajcolor;
	/**
	 * Boxed while the accessors use primitive float, so getMesajsize unboxes it and throws
	 * NullPointerException until setMesajsize has stored a value; toString prints null instead.
	 */
	private Float mesajsize;

	public void setTf(boolean tf){
		this.tf = tf;
	}

	public boolean isTf(){
		return tf;
	}

	public void setMesajtext(String mesajtext){
		this.mesajtext = mesajtext;
	}

	public String getMesajtext(){
		return mesajtext;
	}

	public void setMesajid(String mesajid){
		this.mesajid = mesajid;
	}

	public String getMesajid(){
		return mesajid;
	}

	public void setMesajsayfa(String mesajsayfa){
		this.mesajsayfa = mesajsayfa;
	}

	public String getMesajsayfa(){
		return mesajsayfa;
	}

	public void setMesajcolor(String mesajcolor){
		this.mesajcolor = mesajcolor;
	}

	public String getMesajcolor(){
		return mesajcolor;
	}

	public void setMesajsize(float mesajsize){
		this.mesajsize = mesajsize;
	}

	public float getMesajsize(){
		return mesajsize;
	}

	@Override
 	public String toString(){
		return 
			"GetInfo{" + 
			"tf = '" + tf + '\'' + 
			",mesajtext = '" + mesajtext + '\'' + 
			",mesajid = '" + mesajid + '\'' + 
			",mesajsayfa = '" + mesajsayfa + '\'' + 
			",mesajcolor = '" + mesajcolor + '\'' + 
			",mesajsize = '" + mesajsize + '\'' + 
			"}";
		}
}
