/*
 * Holds one configuration entry: a package name or a '|'-separated list of names, a category id
 * and an event flag. The copy constructor copies all three fields so that split entries stay
 * independent.
 */
package cn.zalvelio.www.ble.encs.entity;

public class AttributeInfo {
	private int categoryId;
	private String name;
    private  int eventFlag;

    public AttributeInfo() {}

    public AttributeInfo(AttributeInfo old) {
        this.name = old.name;
        this.categoryId = old.categoryId;
        this.eventFlag = old.eventFlag;
    }

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

    public void setEventFlag(int eventFlag) {
        this.eventFlag = eventFlag;
    }
}
