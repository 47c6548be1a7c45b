package zentavia.web;

import java.io.IOException;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;

import zentavia.Datos;
import zentavia.datatypes.Usuario;

/**
 * Un navegador (HtmlUnit, con JavaScript) sobre la aplicacion que Jetty sirve en el puerto 8080.
 */
public class Navegador {

	public static final String URL = "http://localhost:8080/";

	public final WebClient cliente = new WebClient();
	public HtmlPage pagina;

	public Navegador() {
		cliente.getOptions().setCssEnabled(false);
	}

	public HtmlPage abrir(String ruta) throws IOException {
		return pagina = cliente.getPage(URL + ruta);
	}

	/** Ingresa por la pagina de ingreso. */
	public HtmlPage ingresar(String nombre, String password) throws IOException {
		abrir("login.jsf");
		escribir("ingreso:nombre", nombre);
		escribir("ingreso:password", password);
		return clic("ingreso:login");
	}

	/** Ingresa con un usuario nuevo. */
	public Usuario ingresarNuevo() throws IOException {
		Usuario u = Datos.usuario("u" + System.nanoTime(), "12345678");
		ingresar(u.getNombre(), "12345678");
		return u;
	}

	public void escribir(String id, String valor) {
		((HtmlInput) pagina.getHtmlElementById(id)).setValueAttribute(valor);
	}

	public void elegir(String id, String opcion) {
		HtmlSelect s = pagina.getHtmlElementById(id);
		s.setSelectedAttribute(s.getOptionByText(opcion), true);
	}

	/** Hace clic en el elemento de ese id, o en el primero que da ese XPath. */
	public HtmlPage clic(String idOXPath) throws IOException {
		HtmlElement e = idOXPath.startsWith("/") ? pagina.<HtmlElement>getFirstByXPath(idOXPath) : pagina.getHtmlElementById(idOXPath);
		e.click();
		return pagina = (HtmlPage) cliente.getCurrentWindow().getEnclosedPage();
	}

	public String texto() {
		return pagina.asNormalizedText();
	}
}
