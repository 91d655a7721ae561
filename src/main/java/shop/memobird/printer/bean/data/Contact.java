/*
 * A contact with a name and a list of phone numbers, which can be rendered as JSON or as a
 * comma-joined string.
 */
package shop.memobird.printer.bean.data;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class Contact extends BaseData {

    String name;
    ArrayList<String> phones=new ArrayList<>();

    public void addPhone(String phoneNumber) {
        phones.add(phoneNumber);
    }
    public ArrayList<String> getPhones(){
        return phones;
    }
    public String getPhonesByJsonString(){
        // For example, ["123","456"] gives {"phones":["123","456"]}.
        String phones="{\"phones\":" + new GsonBuilder().create().toJson(this.phones)+"}";
        return phones;
    }

    public String getName() {
        return name;
    }

    /**
     * Joins the argument list, not this contact's phones: ["1","2"] gives "1,2". An empty list
     * makes get(0) throw IndexOutOfBoundsException.
     */
    public String getPhonesByString(ArrayList<String> phones) {
        String phonesStr=phones.get(0);
        for(int i=1;i<phones.size();i++){
            phonesStr+=","+phones.get(i);
        }
        return  phonesStr;
    }

    public void setName(String name) {
        this.name = name;
    }
}
