package zentavia.datatypes;

import org.hibernate.Session;

import zentavia.dao.InitSessionFactory;

/**
 * Sesiones de la unica SessionFactory (InitSessionFactory).
 */
public class HibernateSessionFactory {

	public static Session getSession() {
		return InitSessionFactory.getInstance().getCurrentSession();
	}
}
