/*
 * Mutable holder for a message like GetInfo but with every value, size included, stored as a
 * String, plus an extra mesajaktifpasif string and a boolean tf flag.
 */
package com.ixmerix.bettingtips.models;

public class GetNots{
	private boolean tf;
	private String mesajtext;
	private String mesajid;
	/**
	 * Unlike GetInfo's Float size, a String here needs no unboxing, so getMesajsize simply returns
	 * null when unset; callers converting it to a number must handle that and non-numeric text.
	 */
	private String mesajsize;
	private String mesajsayfa;
	private String mesajcolor;
	private String mesajaktifpasif;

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

	public void setMesajsize(String mesajsize){
		this.mesajsize = mesajsize;
	}

	public String getMesajsize(){
		return mesajsize;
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

	public void setMesajaktifpasif(String mesajaktifpasif){
		this.mesajaktifpasif = mesajaktifpasif;
	}

	public String getMesajaktifpasif(){
		return mesajaktifpasif;
	}

	/**
	 * Prints every field in declaration order, with unset strings shown as null.
	 */
	@Override
 	public String toString(){
		return 
			"GetNots{" + 
			"tf = '" + tf + '\'' + 
			",mesajtext = '" + mesajtext + '\'' + 
			",mesajid = '" + mesajid + '\'' + 
			",mesajsize = '" + mesajsize + '\'' + 
			",mesajsayfa = '" + mesajsayfa + '\'' + 
			",mesajcolor = '" + mesajcolor + '\'' + 
			",mesajaktifpasif = '" + mesajaktifpasif + '\'' + 
			"}";
		}
}
