package zentavia.dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

import zentavia.datatypes.Objetivo;
import zentavia.datatypes.Pregunta;
import zentavia.datatypes.QGException;
import zentavia.datatypes.Usuario;

/**
 * Cada version guardada de un objetivo es una fila propia; origen (id de la primera version) une
 * las versiones de un mismo objetivo. Un objetivo sin origen es su propia primera version.
 */
public class ObjetivoDAO {

	// la ultima version de cada objetivo
	private static final String ULTIMAS = "from Objetivo o where o.id = (select max(v.id) from Objetivo v where coalesce(v.origen, v.id) = coalesce(o.origen, o.id))";

	@SuppressWarnings("unchecked")
	public static List<Objetivo> obtenerLista(int usuarioId) {
		return InitSessionFactory.consultar(ULTIMAS + " and o.usuario.id = ?", usuarioId);
	}

	@SuppressWarnings("unchecked")
	public static List<Objetivo> obtenerListaTodos() {
		return InitSessionFactory.consultar(ULTIMAS);
	}

	public static Objetivo obtenerObjetivo(int objetivoId) {
		return (Objetivo) InitSessionFactory.consultar("from Objetivo where id = ?", objetivoId).get(0);
	}

	/**
	 * @return una copia sin ids de preguntas y adaptaciones; conserva el id del objetivo.
	 */
	public static Objetivo obtenerCopiaObjetivo(int objetivoId) {
		return copiar(obtenerObjetivo(objetivoId));
	}

	@SuppressWarnings("unchecked")
	public static List<Objetivo> obtenerVersionesObjetivo(int objetivoId) {
		return InitSessionFactory.consultar("from Objetivo o where coalesce(o.origen, o.id) = (select coalesce(v.origen, v.id) from Objetivo v where v.id = ?) order by o.id", objetivoId);
	}

	/**
	 * Guarda una nueva version del objetivo (una copia, con fecha actual y del usuario dado), de
	 * la misma consulta que el id que trae el objetivo, o de una nueva si no trae id. Deja en el
	 * objetivo el id de la version guardada.
	 */
	public static void guardarObjetivo(int usuarioId, Objetivo ob) throws QGException {
		Objetivo version = copiar(ob);
		version.setId(null);
		version.setFecha(new Date());
		Transaction tx = null;
		Session session = InitSessionFactory.getInstance().getCurrentSession();
		try {
			tx = session.beginTransaction();
			version.setUsuario((Usuario) session.get(Usuario.class, usuarioId));
			if (ob.getId() != null)
				version.setOrigen((Integer) session.createQuery("select coalesce(origen, id) from Objetivo where id = ?").setInteger(0, ob.getId()).uniqueResult());
			session.save(version);
			if (version.getOrigen() == null)
				version.setOrigen(version.getId());
			tx.commit();
			ob.setId(version.getId());
		} catch (HibernateException e) {
			e.printStackTrace();
			if (tx != null && tx.isActive()) tx.rollback();
			throw new QGException(e);
		}
	}

	private static Objetivo copiar(Objetivo ob) {
		Objetivo c = new Objetivo();
		c.setId(ob.getId());
		c.setNombre(ob.getNombre());
		c.setDescripcion(ob.getDescripcion());
		c.setFecha(ob.getFecha());
		c.setUsuario(ob.getUsuario());
		c.setPreguntas(new ArrayList<Pregunta>());
		for (Pregunta p : ob.getPreguntas()) {
			Pregunta p2 = new Pregunta();
			p2.setDescripcion(p.getDescripcion());
			if (p.getFactorAdaptado() != null)
				p2.setFactorAdaptado(p.getFactorAdaptado().clone());
			c.getPreguntas().add(p2);
		}
		return c;
	}
}
