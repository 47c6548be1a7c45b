package zentavia.dao;

import java.util.Collection;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;

/**
 * Unica SessionFactory de la aplicacion, leida de hibernate.cfg.xml. Las sesiones son las del
 * hilo: el commit de la transaccion cierra la sesion.
 */
public class InitSessionFactory {

	private static SessionFactory instance;

	public static synchronized SessionFactory getInstance() {
		if (instance == null)
			instance = new Configuration().configure().buildSessionFactory();
		return instance;
	}

	/**
	 * Ejecuta una consulta HQL con sus valores en una transaccion propia.
	 */
	@SuppressWarnings("rawtypes")
	static List consultar(String hql, Object... valores) {
		Transaction tx = null;
		Session session = getInstance().getCurrentSession();
		try {
			tx = session.beginTransaction();
			Query q = session.createQuery(hql);
			for (int i = 0; i < valores.length; i++)
				q.setParameter(i, valores[i]);
			List ret = q.list();
			tx.commit();
			return ret;
		} catch (HibernateException e) {
			if (tx != null && tx.isActive()) tx.rollback();
			throw e;
		}
	}

	/**
	 * Guarda (saveOrUpdate) o elimina los objetos en una transaccion propia.
	 */
	static void guardar(Collection<?> objetos, boolean eliminar) {
		Transaction tx = null;
		Session session = getInstance().getCurrentSession();
		try {
			tx = session.beginTransaction();
			for (Object o : objetos) {
				if (eliminar) session.delete(o);
				else session.saveOrUpdate(o);
			}
			tx.commit();
		} catch (HibernateException e) {
			if (tx != null && tx.isActive()) tx.rollback();
			throw e;
		}
	}
}
