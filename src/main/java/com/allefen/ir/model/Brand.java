/*
 * Immutable holder for one brand row (id, name, rank and active flag), set once in the constructor
 * and read through getters.
 */
package com.allefen.ir.model;

public class Brand {

	private final int id;
	private final String brandName;
	private final String rank;
	private final String activeFlag;

	public Brand(int id, String brandName, String rank, String activeFlag) {
		super();
		this.id = id;
		this.brandName = brandName;
		this.rank = rank;
		this.activeFlag = activeFlag;
	}

	public int getId() {
		return id;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getRank() {
		return rank;
	}

	/**
	 * A null flag reads as "Y", so callers never get null here.
	 */
	public String getActiveFlag() {
		return (activeFlag == null)? "Y" : activeFlag;
	}

}
