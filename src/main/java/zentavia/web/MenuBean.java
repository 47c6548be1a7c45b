/*
 * Menu actions that record the chosen section in Global.getInstance(), using the same string they
 * return as the navigation outcome. getOpcion and setOpcion read and write that shared value
 * directly.
 */
package zentavia.web;

public class MenuBean {
	
	public String inicio (){
		Global.getInstance().setOpcion("inicio");		
		return "inicio";
	}
	
	public String modelo (){
		Global.getInstance().setOpcion("modelo");
		return "modelo";
	}
	
	public String listado (){
		Global.getInstance().setOpcion("listado");
		return "listado";
	}
	
	public String objetos(){
		Global.getInstance().setOpcion("objetos");
		return "objetos";
	}
	public String getOpcion() {
		return Global.getInstance().getOpcion();
	}
	public void setOpcion(String opcion) {
		Global.getInstance().setOpcion(opcion);
	}

}
