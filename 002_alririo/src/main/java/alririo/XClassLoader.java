package alririo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Loads exits, plug-ins and compiled scripts by plain class name. It hands on to the engine's own
 * class loader first, so what it loads is the same class the engine knows; a class that loader
 * lacks is read from its .class file in the working directory.
 */
public class XClassLoader extends ClassLoader {
	public XClassLoader() {
		super(XClassLoader.class.getClassLoader());
	}

	public Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
		return super.loadClass(name, resolve);
	}

	protected Class findClass(String name) throws ClassNotFoundException {
		File classFile = new File(name.replace('.', File.separatorChar) + ".class");
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(classFile));
			byte[] data = new byte[(int)classFile.length()];
			in.readFully(data);
			in.close();
			return defineClass(name, data, 0, data.length);
		} catch (IOException e) {
			throw new ClassNotFoundException(name);
		}
	}
}
