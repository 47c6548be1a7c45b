/*
 * Looks users up for login and listing through InitSessionFactory's own transactions, while
 * existeUsuario and guardarUsuario work in a Session the caller has already opened, so the caller
 * owns that transaction and its commit.
 */
package zentavia.dao;

import java.util.List;

import org.hibernate.Session;

import zentavia.datatypes.Usuario;

public class UsuarioDAO {

	/**
	 * @return el usuario con ese nombre y contraseña, o null.
	 */
	@SuppressWarnings("unchecked")
	public static Usuario login(String nombre, String password) {
		// A row matches only when both name and password are equal; with no match the list is
		// empty and null is returned.
		List<Usuario> us = InitSessionFactory.consultar("from Usuario where nombre = ? and password = ?", nombre, password);
		return us.isEmpty() ? null : us.get(0);
	}

	public static boolean existeUsuario(String nombre, Session session) {
		return !session.createQuery("from Usuario where nombre = ?").setString(0, nombre).list().isEmpty();
	}

	public static void guardarUsuario(Session session, Usuario u) {
		session.save(u);
	}

	@SuppressWarnings("unchecked")
	public static List<Usuario> getUsuarios() {
		return InitSessionFactory.consultar("from Usuario order by nombre");
	}
}
