/*
 * Turns the XML text stored in a Medida's valor back into MedidaDW objects. This reverses
 * MedidaDW.toXML output wrapped in a medidas root. A caller sets the Medida and then calls
 * getMedidas. That runs a SAX parse with this object as handler, and the three event methods share
 * tempVal and tempMedidaDW to build one MedidaDW per medida element.
 */
package zentavia.dao;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

import zentavia.datatypes.Medida;
import zentavia.datatypes.MedidaDW;

public class MedidaSaxParser extends DefaultHandler {
	
	/**
	 * Nothing clears this list, so each getMedidas call appends to the entries already here.
	 */
	List<MedidaDW> medidas = new ArrayList<MedidaDW>();
	//a medida es parseada del objeto
	private Medida medida;
	private MedidaDW tempMedidaDW;
	private String tempVal;
	
	/**
	 * Matches the Date.toString layout and is shared with MedidaDW.toXML, so dates written there
	 * parse back here.
	 */
	public static String dateFormat = "EEE MMM dd HH:mm:ss z yyyy";
	
	
	public void setMedida(Medida medida) {
		this.medida = medida; 
	}
 
	private void parseString() {
		
		try {
            XMLReader xr = XMLReaderFactory.createXMLReader();
            //no resolver entidades externas
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            xr.setContentHandler(this);
            // setMedida must be called first. Parse errors are only printed, so medidas keeps the
            // elements completed before the failure.
            xr.parse(new InputSource(new StringReader(medida.getValor())));                

        } catch(SAXException se) {
            se.printStackTrace();               
        } catch(IOException ie) {
            ie.printStackTrace();
        }
		
	}
 
	//Event Handlers
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException{
		//reset
		tempVal = "";
		if(qName.equalsIgnoreCase("Medida")) {
			//Creo una medida nueva en Medida
			tempMedidaDW = new MedidaDW();
		}
	}
 
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may deliver one element's text in several chunks, so they are appended rather than
		// assigned.
		tempVal += new String(ch, start, length);
	}
 
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Case-insensitive matching lets the lowercase tags written by MedidaDW.toXML reach these
		// branches.
		if(qName.equalsIgnoreCase("Medida")) {
			//agrego la medida a la lista
			medidas.add(tempMedidaDW);
		} else if (qName.equalsIgnoreCase("fecha")) {
			Date date = null;
			try {
				SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
				// On an unparsable date the exception is printed and fecha is set to null.
				date = formatter.parse(tempVal); 
			} catch (Exception e) {
				e.printStackTrace();
			}
			tempMedidaDW.setFecha(date);	
		} else if (qName.equalsIgnoreCase("valor")) {
			tempMedidaDW.setValor(tempVal);
		} else if (qName.equalsIgnoreCase("tipoObjeto")) {
			tempMedidaDW.setTipoObjeto(tempVal);
		} else if (qName.equalsIgnoreCase("idObjeto")) {
			tempMedidaDW.setIdObjeto(tempVal);
		} else if (qName.equalsIgnoreCase("metodoAdaptado")) {
			// Non-numeric text throws NumberFormatException, which parseString does not catch, so
			// it leaves getMedidas.
			tempMedidaDW.setMetodoAdaptado(Integer.parseInt(tempVal));
		}
 
	}
 
	public List<MedidaDW> getMedidas(){
		parseString();
		return medidas;
	}
}
