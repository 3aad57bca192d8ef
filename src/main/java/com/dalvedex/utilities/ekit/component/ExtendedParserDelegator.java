/*
 * Builds a parser DTD once per JVM from the "html32" definitions, adds a "template" element, and
 * appends a "style" attribute to the font element's attribute list. The constructor calls
 * setDefaultDTD while the static dtd is null. That method uses double-checked locking on the
 * ParserDelegator Class object, so simultaneous first constructions build it only once. While
 * building, each element's attribute chain is printed to the standard streams.
 */
package com.dalvedex.utilities.ekit.component;

import java.io.IOException;

import javax.swing.text.html.parser.AttributeList;
import javax.swing.text.html.parser.ContentModel;
import javax.swing.text.html.parser.DTD;
import javax.swing.text.html.parser.Element;
import javax.swing.text.html.parser.ParserDelegator;

public class ExtendedParserDelegator extends ParserDelegator
{

	/**
	 * Volatile, so a thread that reads a non-null value sees the DTD fully built.
	 */
	private static volatile DTD dtd = null;
	/**
	 * Cached ParserDelegator class, loaded lazily and used as the lock object.
	 */
	static Class parserDelegatorClass;

	protected static void setDefaultDTD() {

		if (dtd == null) {

			Class lock;
			if (parserDelegatorClass == null) {
		
			    lock = loadClass("javax.swing.text.html.parser.ParserDelegator");
			    parserDelegatorClass = lock;
			}
			else {
		
			    lock = parserDelegatorClass;
			}
	
			    synchronized (lock) {

				// Checked again inside the lock so that a thread that waited does not rebuild the
				// DTD.
				if (dtd == null) {
					DTD _dtd = null;
					String nm = "html32";
					
					try {
			
						// An IOException is only logged, leaving _dtd null.
						_dtd = DTD.getDTD(nm);
					}catch (IOException e) {
					   System.out.println("Throw an exception: could not get default dtd: "+nm);
					}
							
					// The inherited createDTD fills the named DTD with the bundled html32
					// definitions.
					_dtd = createDTD(_dtd, nm);
					_dtd.defineElement("template", 17, false, true, null, null, null, new AttributeList("value"));

				for(int i=0; i < _dtd.elements.size(); i ++) {
		
					Element e = (Element)_dtd.elements.get(i);
		
					// For font, the attribute chain is walked to its end and a new "style"
					// attribute is linked after the last entry.
					if(e.getName().equals("font")) {
		
						AttributeList  a = getLastAttributeList(e.getAttributes());
						
						a.next = new AttributeList("style", 1, 0, "gosho", null, null);
						
					}
		
		
					try {
                        Class lock2;
						if (parserDelegatorClass == null) {
        		    
            			    lock2 = loadClass("javax.swing.text.html.parser.ParserDelegator");
            			    parserDelegatorClass = lock2;
            			}
            			else {
            		    
            			    lock2 = parserDelegatorClass;
            			}	
					   // Locks the same class object already held above; Java monitors are
					   // reentrant, so this cannot deadlock itself.
					   synchronized (lock2) {
					   
			   		    System.err.println ("Index i "+i+" element name "+e.getName()+" type "+e.getType()+ " AttributeSet "+e.atts + "AttributeSet type  "+e.atts.getType());				   
              				printAttributeList(e.atts);				   						      
				   }
		
					} catch(NullPointerException ex) {
					
					   // Elements whose atts is null end up here, and the loop moves on to the
					   // next element.
					   System.out.println ("Index i "+i+" element name "+e.getName()+" type "+e.getType()+ " content "+(Object) null);

					   continue;
					   
 					} catch(ClassCastException ex) {

					   System.err.println ("ERROR ClassCastException at index "+i);

					   continue;	
 					}
				}
				// Published only after every element has been processed.
				dtd = _dtd;

			}
		}
	}
	}
		
	/**
	 * Follows next links first, then descends into nested content, returning the first model that
	 * has no next link and no nested model.
	 */
	private static ContentModel getLastNestedModel(ContentModel model) {
		
		if(model.next != null) 
			return getLastNestedModel(model.next);
		else if (model.content instanceof ContentModel )
		 	return (getLastNestedModel((ContentModel) model.content));
		else if (model.content instanceof Element){
		  
			if(model.next != null) 
				return getLastNestedModel(model.next);
			else
				return model;
		}
		else
			return model;
	}

	/**
	 * Recursion depth equals the length of the chain.
	 */
	private static AttributeList getLastAttributeList(AttributeList a) {

		if(a.getNext() == null)
			return a;
		else
			return getLastAttributeList(a.getNext());
	}
		

	private static synchronized void printAttributeList(AttributeList a) {
		
	    System.out.println ("Attribute name "+ a +" attrubyte type "+a.getType()+ " modifier "+a.modifier);

		if(a.next != null)
			printAttributeList(a.next);
	}
	
	/**
	 * Sequence, all and choice models (',', '&', '|') recurse over their child chain; any other
	 * type prints its type character and content.
	 */
	private static void printContentModel(ContentModel model) {
		
		int type = model.type;

		switch(type) {

			case ',':
			case '&':
			case '|':
				ContentModel m = (ContentModel) model.content;
				
				while(m != null) {
				
					printContentModel(m);
					m = m.next;
				}
				break;
			
			case '?':
			case '*':
			case '+':
				System.out.println ("Found model with type \""+(char)type+"\"");
				System.out.println ("Contnent ->" + ((ContentModel) model.content));
				break;
			default:
					System.out.println ("Found model with type \""+(char)type+"\"");
					System.out.println ("Contnent ->" + ((ContentModel) model.content));
					break;	
		}					
	}
	
	public ExtendedParserDelegator() {

		super();
		if (dtd == null) {
			setDefaultDTD();
		
		}
	}
	
	/**
	 * A ClassNotFoundException is wrapped in NoClassDefFoundError and rethrown unchecked through
	 * sneakyThrow.
	 */
	static Class loadClass(String className) { try { try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError().initCause(e); } } catch (Throwable t) { throw sneakyThrow(t); }  }
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; } 
}
