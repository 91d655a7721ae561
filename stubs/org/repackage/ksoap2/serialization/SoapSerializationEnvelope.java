// Stand-in for ksoap2's SoapSerializationEnvelope (repackaged under org.repackage), which no
// registry serves: writes a SOAP 1.1 envelope (the headerOut elements in the Header, the request
// object in the Body) and reads the result element of the method's response back.
package org.repackage.ksoap2.serialization;

import java.io.IOException;

import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope {

    /** SOAP 1.0 and 1.1 share this envelope namespace. */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** Elements written in the envelope's Header. */
    public Element[] headerOut;
    /**
     * Set for .NET services, which read the arguments in the method's own namespace. They are
     * always written so here: the app calls no other kind of service.
     */
    public boolean dotNet;

    private SoapObject bodyOut;
    private Object response;

    /** version: 100 (SOAP 1.0) or 110 (SOAP 1.1); both are written as SOAP 1.1. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject request) {
        bodyOut = request;
    }

    /** The text of the method's result element, null when the response holds none. */
    public Object getResponse() {
        return response;
    }

    public void write(XmlSerializer out) throws IOException {
        out.startDocument("UTF-8", null);
        out.setPrefix("v", ENV);
        out.startTag(ENV, "Envelope");
        if (headerOut != null) {
            out.startTag(ENV, "Header");
            for (Element element : headerOut) {
                element.write(out);
            }
            out.endTag(ENV, "Header");
        }
        out.startTag(ENV, "Body");
        out.setPrefix("", bodyOut.namespace);
        out.startTag(bodyOut.namespace, bodyOut.name);
        for (int i = 0; i < bodyOut.propertyNames.size(); i++) {
            Object value = bodyOut.propertyValues.get(i);
            out.startTag(bodyOut.namespace, bodyOut.propertyNames.get(i));
            if (value != null) {
                out.text(value.toString());
            }
            out.endTag(bodyOut.namespace, bodyOut.propertyNames.get(i));
        }
        out.endTag(bodyOut.namespace, bodyOut.name);
        out.endTag(ENV, "Body");
        out.endTag(ENV, "Envelope");
        out.endDocument();
    }

    /** Reads Envelope/Body/{method}Response/{method}Result; a Fault becomes an IOException. */
    public void parse(XmlPullParser in) throws IOException, XmlPullParserException {
        Document document = new Document();
        document.parse(in);
        Element body = document.getRootElement().getElement(ENV, "Body");
        Element answer = firstElement(body);
        if (answer == null) {
            throw new IOException("SOAP response without a body element");
        }
        if ("Fault".equals(answer.getName())) {
            Element faultString = null;
            for (int i = 0; i < answer.getChildCount(); i++) {
                if (answer.getType(i) == Node.ELEMENT && "faultstring".equals(answer.getElement(i).getName())) {
                    faultString = answer.getElement(i);
                }
            }
            throw new IOException("SOAP fault: " + (faultString == null ? "" : text(faultString)));
        }
        Element result = firstElement(answer);
        response = result == null ? null : text(result);
    }

    private static Element firstElement(Element parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getType(i) == Node.ELEMENT) {
                return parent.getElement(i);
            }
        }
        return null;
    }

    private static String text(Element element) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < element.getChildCount(); i++) {
            if (element.isText(i)) {
                text.append(element.getText(i));
            }
        }
        return text.toString();
    }
}
