/*
 * Bean behind the start page: login checks name and password through UsuarioDAO and, on success,
 * stores the user in the session-wide Global, while registrar hands name and email to
 * UsuarioHandler. mensaje carries the outcome text back to the page.
 */
package zentavia.web;

import zentavia.dao.UsuarioDAO;
import zentavia.datatypes.Usuario;
import zentavia.logic.UsuarioHandler;

/**
 * Pagina de inicio: ingreso con nombre y contraseña, registro con nombre y correo.
 */
public class LoginBean {

	private String nombre;
	private String password;
	private String email;
	private String mensaje;

	public boolean isLogged() {
		return Global.getInstance().isLogged();
	}

	public String login() {
		Usuario u = UsuarioDAO.login(nombre, password);
		if (u == null) {
			mensaje = "Usuario o contraseña incorrectos";
			// Returning null keeps the user on the same page so the message is shown.
			return null;
		}
		// Clears any earlier failure text before leaving the page.
		mensaje = "";
		Global.getInstance().setUsuario(u);
		Global.getInstance().setOpcion("inicio");
		return "inicio";
	}

	public String registrar() {
		if (UsuarioHandler.registrar(nombre, email))
			mensaje = "Se envió la contraseña a " + email;
		else
			mensaje = "No se pudo registrar el usuario \"" + nombre + "\"";
		// Both outcomes stay on this page; only mensaje differs between them.
		return null;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMensaje() {
		return mensaje;
	}
}
