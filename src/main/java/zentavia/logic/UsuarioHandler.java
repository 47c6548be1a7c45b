/*
 * Registers a new user in one transaction. It checks that the name is free, stores the user with a
 * generated password and emails that password. The registration is committed only after the email
 * is sent.
 */
package zentavia.logic;

import java.security.SecureRandom;

import javax.mail.MessagingException;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

import zentavia.dao.InitSessionFactory;
import zentavia.dao.UsuarioDAO;
import zentavia.datatypes.Usuario;
import zentavia.web.Global;

public class UsuarioHandler {

	public static boolean registrar(String nombre, String email){
		Transaction tx = null;
		Session session = InitSessionFactory.getInstance().getCurrentSession();
		
		try{
        	tx = session.beginTransaction();
        	
        	//Validar existencia de nombre de usuario
        	//TODO agregar validación con la validación que tenga el usuario de Legos.
        	boolean existe = UsuarioDAO.existeUsuario(nombre,session);
        	
        	// A taken name rolls back and returns false without creating anything.
        	if(existe){
        		tx.rollback();
        		return false;
        	}else{
	        	//Generar contrasena, y email
        		
        		//generar contrasena de 8 digitos
        		SecureRandom random = new SecureRandom();
        		StringBuffer p = new StringBuffer();
        		// Eight independent digits from 0 to 9 give 10^8 possible passwords; leading zeros
        		// are kept because it is a string.
        		for(int i=0; i<8; i++){
        			p.append(random.nextInt(10));
        		}
        		
        		//guardar
        		Usuario u = new Usuario();
        		u.setEmail(email);
        		u.setNombre(nombre);
        		u.setPassword(p.toString());
        		
        		// The user is saved before the email is sent but committed only afterwards, so the
        		// rollback on a mail failure leaves no user behind.
        		UsuarioDAO.guardarUsuario(session,u);
	        	
	        	try{
		        	//mandar email
	        		String subject = Global.getInstance().getTextBundle().getString("login_registerSubject");
		        	String body = Global.getInstance().getTextBundle().getString("login_registerBody");
		        	//TODO cambiar por texto real enviado desde la aplicación.
		        	body = body.replace("{1}",p.toString()).replace("{0}",nombre);
		        	new MailSender().postMail(email, subject, body, Global.getInstance().getConfig().getString("mail.from"));
	        	} catch (MessagingException ex) {
	        		ex.printStackTrace();
	        		tx.rollback();
					return false;
				}
        	}
	        	
        	tx.commit();
        	return true;
			
		}catch(HibernateException e){
			e.printStackTrace();
			if(tx != null && tx.isActive())
				tx.rollback();
		}
		
		return false;
	}

}
