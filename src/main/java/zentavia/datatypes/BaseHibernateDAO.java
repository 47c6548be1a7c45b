/*
 * Supplies DAOs with the Hibernate session obtained from HibernateSessionFactory.
 */
package zentavia.datatypes;

import org.hibernate.Session;

public class BaseHibernateDAO implements IBaseHibernateDAO {

    @Override
    public Session getSession() {
        return HibernateSessionFactory.getSession();
    }

}
