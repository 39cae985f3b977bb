/*
 * Starts an embedded FTP server in the constructor and publishes its address and login as system
 * properties for the code under test; stop shuts it down and removes them. The properties are
 * JVM-wide, so two live instances overwrite each other's settings.
 */
package com.mitetro.mplus;

import java.io.File;
import java.util.Arrays;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.ftpserver.ftplet.UserManager;

/** Apache FtpServer on 127.0.0.1 with one user and a fresh home under target/; sets the mplus.ftp.* settings. */
public class LoopbackFtp {
    /**
     * nanoTime gives a new directory for each instance, resolved against the working directory.
     */
    public final File home = new File("target/ftp-home/" + System.nanoTime()).getAbsoluteFile();
    private final FtpServer server;

    public LoopbackFtp() throws Exception {
        home.mkdirs();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // Port 0 lets the system pick a free port, which is read back from the started listener
        // below.
        listener.setPort(0);
        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        // Passwords are kept as given, not hashed, by the user manager.
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager userManager = users.createUserManager();
        BaseUser user = new BaseUser();
        user.setName("night");
        user.setPassword("secret");
        user.setHomeDirectory(home.getPath());
        // Allows uploads, and up to ten logins at once, ten per address.
        user.setAuthorities(Arrays.asList(new WritePermission(), new ConcurrentLoginPermission(10, 10)));
        userManager.save(user);
        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setUserManager(userManager);
        server = factory.createServer();
        // Must run before the port is read, because the listener only has a real port once it is
        // bound.
        server.start();
        System.setProperty("mplus.ftp.host", "127.0.0.1");
        System.setProperty("mplus.ftp.port", String.valueOf(((DefaultFtpServer) server).getListener("default").getPort()));
        System.setProperty("mplus.ftp.user", "night");
        System.setProperty("mplus.ftp.password", "secret");
    }

    public void stop() {
        server.stop();
        for (String key : new String[] {"mplus.ftp.host", "mplus.ftp.port", "mplus.ftp.user", "mplus.ftp.password"}) {
            System.clearProperty(key);
        }
    }
}
