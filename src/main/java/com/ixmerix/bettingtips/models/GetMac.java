/*
 * Mutable holder for one match entry: an int macid, a boolean tf and eleven Object fields whose
 * accessors store and return values unchanged. Object typing lets each field hold any value, so
 * callers must cast or convert what they read back.
 */
package com.ixmerix.bettingtips.models;

public class GetMac{
	private Object macuyelik;
	private boolean tf;
	/**
	 * Primitive fields default to 0 and false, so an entry never given a macid reads as id 0
	 * rather than null.
	 */
	private int macid;
	private Object mactakimlar;
	private Object mactarih;
	private Object macsaat;
	private Object macskor;
	private Object maclig;
	private Object mactahmin;
	private Object macoran;
	private Object macdurum;
	private Object macbonus;
	private Object maculke;

	public void setMacuyelik(Object macuyelik){
		this.macuyelik = macuyelik;
	}

	public Object getMacuyelik(){
		return macuyelik;
	}

	public void setTf(boolean tf){
		this.tf = tf;
	}

	public boolean isTf(){
		return tf;
	}

	public void setMacid(int macid){
		this.macid = macid;
	}

	public int getMacid(){
		return macid;
	}

	public void setMactakimlar(Object mactakimlar){
		this.mactakimlar = mactakimlar;
	}

	public Object getMactakimlar(){
		return mactakimlar;
	}

	public void setMactarih(Object mactarih){
		this.mactarih = mactarih;
	}

	public Object getMactarih(){
		return mactarih;
	}

	public void setMacsaat(Object macsaat){
		this.macsaat = macsaat;
	}

	public Object getMacsaat(){
		return macsaat;
	}

	public void setMacskor(Object macskor){
		this.macskor = macskor;
	}

	public Object getMacskor(){
		return macskor;
	}

	public void setMaclig(Object maclig){
		this.maclig = maclig;
	}

	public Object getMaclig(){
		return maclig;
	}

	public void setMactahmin(Object mactahmin){
		this.mactahmin = mactahmin;
	}

	public Object getMactahmin(){
		return mactahmin;
	}

	public void setMacoran(Object macoran){
		this.macoran = macoran;
	}

	public Object getMacoran(){
		return macoran;
	}

	public void setMacdurum(Object macdurum){
		this.macdurum = macdurum;
	}

	public Object getMacdurum(){
		return macdurum;
	}

	public void setMacbonus(Object macbonus){
		this.macbonus = macbonus;
	}

	public Object getMacbonus(){
		return macbonus;
	}

	public void setMaculke(Object maculke){
		this.maculke = maculke;
	}

	public Object getMaculke(){
		return maculke;
	}

	/**
	 * Prints fields in declaration order from macuyelik to macbonus; maculke is not part of the
	 * output, so read it through getMaculke when inspecting an entry.
	 */
	@Override
 	public String toString(){
		return 
			"GetMac{" + 
			"macuyelik = '" + macuyelik + '\'' + 
			",tf = '" + tf + '\'' + 
			",macid = '" + macid + '\'' + 
			",mactakimlar = '" + mactakimlar + '\'' + 
			",mactarih = '" + mactarih + '\'' + 
			",macsaat = '" + macsaat + '\'' + 
			",macskor = '" + macskor + '\'' + 
			",maclig = '" + maclig + '\'' + 
			",mactahmin = '" + mactahmin + '\'' + 
			",macoran = '" + macoran + '\'' + 
			",macdurum = '" + macdurum + '\'' + 
			",macbonus = '" + macbonus + '\'' + 
			"}";
		}
}
