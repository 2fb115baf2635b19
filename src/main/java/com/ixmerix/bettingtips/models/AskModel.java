/*
 * Mutable holder for a text value, an untyped tft value and a boolean tf flag that reads false
 * until set; toString prints tf, tft, then text.
 */
package com.ixmerix.bettingtips.models;

public class AskModel{
	private String text;
	private Object tft;
	private boolean tf;

	public void setText(String text){
		this.text = text;
	}

	public String getText(){
		return text;
	}

	public void setTft(Object tft){
		this.tft = tft;
	}

	public Object getTft(){
		return tft;
	}

	public void setTf(boolean tf){
		this.tf = tf;
	}

	public boolean isTf(){
		return tf;
	}

	@Override
 	public String toString(){
		return 
			"AskModel{" + 
			"tf = '" + tf + '\'' + 
			",tft = '" + tft + '\'' + 
			",text = '" + text + '\'' + 
			"}";
		}
}
