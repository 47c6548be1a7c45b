/*
 * Browser tests of sign-up and login against the running web application, with GreenMail catching
 * outgoing mail on SMTP port 2525 on 127.0.0.1. Sign-up sends an eight-digit password by mail, and
 * the test reads it from the message to log in and visit each menu entry. The other tests check
 * that a wrong password, a taken name and an unreachable mail server are rejected, and that a page
 * asks for login before showing content.
 */
package zentavia.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class LoginIT {

	private GreenMail correo;
	private Navegador n = new Navegador();

	@Before
	public void iniciarCorreo() {
		// A new server is started before each test and stopped after it, so each test sees only
		// its own messages.
		correo = new GreenMail(new ServerSetup(2525, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		correo.start();
	}

	@After
	public void detenerCorreo() {
		correo.stop();
	}

	/**
	 * Opens the start page and submits the registration form with the given name and email.
	 */
	private void registrar(String nombre, String email) throws Exception {
		n.abrir("");
		n.escribir("registro:nombre", nombre);
		n.escribir("registro:email", email);
		n.clic("registro:registrar");
	}

	@Test
	public void unNombreNuevoSeRegistraRecibeSuContrasenaIngresaYRecorreElMenu() throws Exception {
		String nombre = "nuevo" + System.nanoTime();
		// The name is unique per run, and the mail goes to that name at localhost, which GreenMail
		// receives.
		registrar(nombre, nombre + "@localhost");
		assertTrue(n.texto().contains("Se envió la contraseña a " + nombre + "@localhost"));

		// Waits up to 5000 ms for one message; the mail is sent after the page answers, so it may
		// arrive later.
		assertTrue(correo.waitForIncomingEmail(5000, 1));
		MimeMessage mail = correo.getReceivedMessages()[0];
		assertEquals(nombre + "@localhost", mail.getAllRecipients()[0].toString());
		String cuerpo = (String) mail.getContent();
		// The password is the eight digits after the fixed phrase; the word boundary rejects a
		// longer run of digits.
		Matcher m = Pattern.compile("Su contraseña es (\\d{8})\\b").matcher(cuerpo);
		// The body is used as the failure message, so a mismatch shows what was actually sent.
		assertTrue(cuerpo, m.find() && cuerpo.contains(nombre));

		n.ingresar(nombre, m.group(1));
		assertTrue(n.texto().contains("Objetivos de calidad de datos"));
		n.clic("menu:modelo");
		assertTrue(n.texto().contains("Modelo de calidad"));
		n.clic("menu:listado");
		assertTrue(n.texto().contains("Nuevo objetivo"));
		n.clic("menu:objetos");
		assertTrue(n.texto().contains("Agregar tipo"));
		n.clic("menu:inicio");
		assertTrue(n.texto().contains("Objetivos de calidad de datos"));
	}

	@Test
	public void unaContrasenaErroneaSeRechaza() throws Exception {
		n.ingresar("nadie" + System.nanoTime(), "00000000");
		assertTrue(n.texto().contains("Usuario o contraseña incorrectos"));
		assertFalse(n.texto().contains("Objetivos de calidad de datos"));
	}

	@Test
	public void unNombreTomadoSeRechaza() throws Exception {
		// The user just created and logged in gives a name that is already taken.
		String nombre = n.ingresarNuevo().getNombre();
		registrar(nombre, "otro@localhost");
		assertTrue(n.texto().contains("No se pudo registrar el usuario \"" + nombre + "\""));
		// A refused sign-up sends no mail.
		assertEquals(0, correo.getReceivedMessages().length);
	}

	@Test
	public void sinServidorDeCorreoNoSeRegistraYElNombreQuedaLibre() throws Exception {
		// With SMTP down, sign-up must fail and must not keep the name.
		correo.stop();
		String nombre = "sincorreo" + System.nanoTime();
		registrar(nombre, nombre + "@localhost");
		assertTrue(n.texto().contains("No se pudo registrar el usuario"));
		// A new server is started on the same port; @After stops this one.
		iniciarCorreo();
		// The same name succeeds now, which proves the failed attempt did not store it.
		registrar(nombre, nombre + "@localhost");
		assertTrue(n.texto().contains("Se envió la contraseña a " + nombre + "@localhost"));
	}

	@Test
	public void sinIngresarUnaPaginaNoMuestraSuContenido() throws Exception {
		// Opened without logging in: the login prompt appears and the model content does not.
		n.abrir("modelo.jsf");
		assertTrue(n.texto().contains("Ingrese para ver esta página"));
		assertFalse(n.texto().contains("Agregar dimensión"));
	}
}
