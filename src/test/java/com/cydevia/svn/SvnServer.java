/*
 * Runs svnserve on a free local port over a repository created with svnadmin, and keeps a working
 * copy. put, remove and propset change that working copy, and commit sends the changes as a new
 * revision. Every svn and svnadmin call goes through run, which waits for the process and turns a
 * non-zero exit into an IOException carrying its output. stop kills the server process.
 */
package com.cydevia.svn;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A real svnserve on 127.0.0.1 over a new repository in a folder, with a working copy that the
 * svn command line commits from.
 */
public class SvnServer {
	public static final String USER = "auditor";
	public static final String PASSWORD = "secret";
	public static final String SECOND_USER = "developer";

	protected Process process;
	protected String url;
	protected File work;

	public SvnServer(File dir) throws Exception {
		File repo = new File(dir, "repo");
		run(new String[] {"svnadmin", "create", repo.getAbsolutePath()});
		// Anonymous users get no access; the two users in the passwd file can read and write.
		write(new File(repo, "conf/svnserve.conf"), "[general]\nanon-access = none\nauth-access = write\npassword-db = passwd\n");
		write(new File(repo, "conf/passwd"), "[users]\n" + USER + " = " + PASSWORD + "\n" + SECOND_USER + " = " + PASSWORD + "\n");
		// Binding port 0 lets the system pick a free port, which is then released for svnserve to
		// take.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		process = new ProcessBuilder(new String[] {"svnserve", "-d", "--foreground", "--listen-host", "127.0.0.1",
				"--listen-port", String.valueOf(port), "-r", repo.getAbsolutePath()}).redirectErrorStream(true).start();
		url = "svn://127.0.0.1:" + port;
		// Polls until svnserve accepts connections: up to 101 tries, 100 ms apart, rethrowing the
		// last failure.
		for (int i = 0; ; i++) {
			try {
				new Socket("127.0.0.1", port).close();
				break;
			} catch (IOException e) {
				if (i == 100) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
		work = new File(dir, "work");
		svn(USER, new String[] {"checkout", url, work.getAbsolutePath()});
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Writes a file of the working copy; it is added at the next commit.
	 */
	public void put(String path, String content) throws IOException {
		File file = new File(work, path);
		file.getParentFile().mkdirs();
		write(file, content);
	}

	public void remove(String path) throws Exception {
		svn(USER, new String[] {"rm", new File(work, path).getAbsolutePath()});
	}

	/**
	 * Adds a written file at once and sets one of its properties.
	 */
	public void propset(String path, String name, String value) throws Exception {
		// propset needs the file to be versioned, so unversioned files are added first.
		svn(USER, new String[] {"add", "--force", work.getAbsolutePath()});
		svn(USER, new String[] {"propset", name, value, new File(work, path).getAbsolutePath()});
	}

	public void commit(String user, String message) throws Exception {
		// add --force adds every new file and skips those already versioned; the update afterwards
		// brings the whole working copy to the new revision.
		svn(user, new String[] {"add", "--force", work.getAbsolutePath()});
		svn(user, new String[] {"commit", "-m", message, work.getAbsolutePath()});
		svn(user, new String[] {"update", work.getAbsolutePath()});
	}

	public void stop() {
		process.destroy();
	}

	protected void svn(String user, String[] args) throws Exception {
		// Seven extra slots: one for svn and six for the authentication options.
		String[] cmd = new String[args.length + 7];
		cmd[0] = "svn";
		System.arraycopy(args, 0, cmd, 1, args.length);
		String[] auth = {"--username", user, "--password", PASSWORD, "--non-interactive", "--no-auth-cache"};
		System.arraycopy(auth, 0, cmd, args.length + 1, auth.length);
		run(cmd);
	}

	protected static void run(String[] cmd) throws Exception {
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		InputStream in = p.getInputStream();
		StringBuffer out = new StringBuffer();
		int ch;
		// The combined output is read to its end before waitFor, so a full pipe can't stall the
		// process.
		while ((ch = in.read()) != -1) {
			out.append((char) ch);
		}
		if (p.waitFor() != 0) {
			throw new IOException(cmd[0] + " " + cmd[1] + " failed: " + out);
		}
	}

	protected static void write(File file, String content) throws IOException {
		FileWriter writer = new FileWriter(file);
		writer.write(content);
		writer.close();
	}
}
