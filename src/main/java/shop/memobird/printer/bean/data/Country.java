/*
 * One row in a sectioned country list. It is either a section header holding an index letter,
 * built by the one-argument constructor, or a country with a name, phone code and country code.
 * getItemType returns 1 for headers and 0 for countries.
 */
package shop.memobird.printer.bean.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Country extends BaseData implements MultiItemEntity {
    Character className=null;
    String countryName="";
    String phoneCode="";
    public Country(Character className){
        this.className=className;
    }
    public Country(String countryName,String phoneCode,String countryCode){
        this.countryName=countryName;
        this.phoneCode=phoneCode;
        this.countryCode=countryCode;
    }
    String countryCode;
    public String getClassName() {
        return className.toString();
    }

    public String getCountryName() {
        return countryName;
    }

    public String getPhoneCode() {
        // The plus sign is added on read, so the stored code has none: "44" becomes "+44".
        return "+"+phoneCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public boolean isClassItem() {
        return  className != null;

    }

    @Override
    public int getItemType() {
        return isClassItem()?1:0;
    }
}
