/*
 * Static reads and writes of the quality model, each handed to InitSessionFactory, so every call
 * runs in its own transaction that is committed before it returns. Queries are HQL with positional
 * parameters bound from index 0. Single objects are wrapped in a one-element set because guardar
 * takes a collection, and Hibernate's saveOrUpdate then chooses insert or update.
 */
package zentavia.dao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zentavia.datatypes.Dimension;
import zentavia.datatypes.Factor;
import zentavia.datatypes.Metodo;

/**
 * Modelo de calidad: dimensiones, factores, metricas y metodos.
 */
public class CatalogoDAO {

	@SuppressWarnings("unchecked")
	public static List<Dimension> obtenerArbolCalidad() {
		// Returns dimensions only, ordered by id; the rest of the tree is reached through each
		// Dimension's factores.
		return InitSessionFactory.consultar("from Dimension order by id");
	}

	/**
	 * Los filtros en null no se aplican.
	 */
	@SuppressWarnings("unchecked")
	public static List<Metodo> buscarMetodos(String nombre, String clase, Integer metricaId) {
		// The always-true 1 = 1 lets each optional filter be appended as " and ..." whether or not
		// an earlier one was added.
		String hql = "from Metodo m where 1 = 1";
		// valores must follow the order of the ? marks appended below, since consultar binds by
		// position; for example nombre null, clase "X", metricaId 5 gives two marks bound to "X"
		// and 5.
		List<Object> valores = new ArrayList<Object>();
		if (nombre != null) {
			hql += " and m.nombre = ?";
			valores.add(nombre);
		}
		if (clase != null) {
			hql += " and m.clase = ?";
			valores.add(clase);
		}
		if (metricaId != null) {
			hql += " and m.metrica.id = ?";
			valores.add(metricaId);
		}
		return InitSessionFactory.consultar(hql + " order by m.id", valores.toArray());
	}

	public static void guardarMetodo(Metodo mt) {
		InitSessionFactory.guardar(Collections.singleton(mt), false);
	}

	/**
	 * All listed methods are deleted in one transaction, so a failure on any of them rolls back
	 * every delete.
	 */
	public static void eliminarMetodos(List<Metodo> metodos) {
		InitSessionFactory.guardar(metodos, true);
	}

	public static void guardarDimension(Dimension d) {
		InitSessionFactory.guardar(Collections.singleton(d), false);
	}

	public static void guardarFactor(Factor f) {
		InitSessionFactory.guardar(Collections.singleton(f), false);
	}

	public static Factor getFactor(Integer id) {
		// get(0) throws IndexOutOfBoundsException when no Factor has that id.
		return (Factor) InitSessionFactory.consultar("from Factor where id = ?", id).get(0);
	}

	@SuppressWarnings("unchecked")
	public static List<Factor> getFactores() {
		return InitSessionFactory.consultar("from Factor order by id");
	}
}
