/*
 * Builds small .xls workbooks and runs the XLS import in a child JVM through XLStoVanityLauncher.
 * Each test then checks the exit status and output it returns, and the first test also checks the
 * rows it wrote to a local Firebird database and the updateDE.sql it leaves behind. The class-wide
 * temp directory serves as the child's home and working directory. The server must be started by
 * startFirebird before any test runs, and it is stopped once after all of them.
 */
package com.dalvedex.prmanager.tools.xls;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs XLStoVanity in a child JVM (it ends its JVM) against a Firebird server on this machine,
 * which src/test/firebird.sh installs, starts and fills with the reference tables.
 */
public class XLStoVanityTest
{
  /**
   * The same path goes to the start script, the JDBC URL and the child's xls.database property, so
   * all three reach one database.
   */
  static final String DB = "/var/lib/firebird/3.0/data/xls_test.fdb";
  /**
   * If basedir is unset, string concatenation makes the path begin with "null".
   */
  static final String SCRIPT = System.getProperty("basedir") + "/src/test/firebird.sh";
  static File dir;

  @BeforeClass
  public static void startFirebird() throws Exception
  {
    dir = Files.createTempDirectory("xls").toFile();
    // The home is redirected here, and the child gets the same home through run.
    System.setProperty("user.home", dir.getPath());
    // exec returns the exit status as text, then the merged output; on failure the assertion
    // message carries that output.
    String[] r = exec(new ProcessBuilder("bash", SCRIPT, "start", DB));
    assertEquals("Firebird server could not be had:\n" + r[1], "0", r[0]);
  }

  @AfterClass
  public static void stopFirebird() throws Exception
  {
    // The stop result is ignored, so a failed stop does not fail the run.
    exec(new ProcessBuilder("bash", SCRIPT, "stop"));
  }

  @Test
  public void testImportUpdatesTheThreeTablesAndWritesTheLastSheet() throws Exception
  {
    WritableWorkbook book = Workbook.createWorkbook(new File(dir, "de.xls"));
    // The second row has an empty ID and only a DESCR_DE. The test expects it to be appended to
    // the row above with a newline, giving "Versenden\nan die Redaktion".
    sheet(book, "PR_INSTRUMENTS", new Object[][] {{1, "Press release", "Pressemitteilung", "Send it", "Versenden"},
                                                  {"", "", "", "", "an die Redaktion"}});
    sheet(book, "PR_PRESCRIPTION", new Object[][] {{7, "p12", "p12", "Product launch", "Produkteinführung"}});
    sheet(book, "PR_REMINDERS", new Object[][] {{3, "Follow up", "Nachfassen", "Call", "Anrufen"},
                                                {4, "Thank", "Danken", "Thank", "Bedanken"}});
    book.write();
    book.close();
    String[] r = run("de.xls");
    // The child's output is the assertion message, so a failed import shows what the tool printed.
    assertEquals(r[1], "0", r[0]);

    // encoding=UTF8 is needed for the umlaut in "Produkteinführung" to compare equal.
    Connection c = DriverManager.getConnection("jdbc:firebirdsql:localhost/3050:" + DB + "?encoding=UTF8",
                                               "SYSDBA", "DB_PASSWORD_PLACEHOLDER");
    // Ordering by column 2 (DESCR_DE) sorts Anrufen, Bedanken, Produkteinführung, Versenden...,
    // which gives the order of the expected rows below.
    ResultSet rs = c.createStatement().executeQuery(
        "SELECT NAME_DE, DESCR_DE, LOG FROM PR_INSTRUMENTS WHERE ID=1 UNION ALL SELECT NAME_DE, DESCR_DE, LOG"
        + " FROM PR_PRESCRIPTION WHERE ID=7 UNION ALL SELECT NAME_DE, DESCR_DE, LOG FROM PR_REMINDERS ORDER BY 2");
    // The expected NAME_DE for ID 7 is empty, although the sheet carries p12 in that column.
    String[][] rows = {{"Nachfassen", "Anrufen"}, {"Danken", "Bedanken"}, {"", "Produkteinführung"},
                       {"Pressemitteilung", "Versenden\nan die Redaktion"}};
    for (int i = 0; i < rows.length; i++)
    {
      assertTrue(rs.next());
      assertEquals(rows[i][0], rs.getString(1));
      assertEquals(rows[i][1], rs.getString(2));
      // LOG must be exactly one line stamped with a number and ending in a newline.
      assertTrue(rs.getString(3), rs.getString(3).matches("Changed at \\d+ by XLS Convertor\n"));
    }
    c.close();
    String sql = new String(Files.readAllBytes(new File(dir, "updateDE.sql").toPath()), "UTF-8");
    // The file must start with the PR_REMINDERS sheet, the last one written.
    assertTrue(sql, sql.startsWith("UPDATE PR_REMINDERS SET NAME_DE='Nachfassen', DESCR_DE='Anrufen', LOG='Changed at "));
    // ID=4 must appear and PR_INSTRUMENTS must not, so the file holds only the last sheet's
    // statements.
    assertTrue(sql, sql.contains("WHERE ID=4") && !sql.contains("PR_INSTRUMENTS"));
  }

  @Test
  public void testNonNumericIdIsReported() throws Exception
  {
    WritableWorkbook book = Workbook.createWorkbook(new File(dir, "bad.xls"));
    // "x1" is written as a text cell where a numeric ID is expected.
    sheet(book, "PR_INSTRUMENTS", new Object[][] {{"x1", "Press release", "Pressemitteilung", "Send it", "Versenden"}});
    book.write();
    book.close();
    String[] r = run("bad.xls");
    // Status 3 is the launcher's exit after a message dialog, so the import stopped at a dialog
    // instead of finishing.
    assertEquals(r[1], "3", r[0]);
    assertTrue(r[1], r[1].contains("Incorrect ID at sheet 'PR_INSTRUMENTS', row 1"));
  }

  /**
   * Appends a sheet after the existing ones, with the header in row 0 and data from row 1. Integer
   * values become number cells and everything else is cast to String. Each row needs all five
   * columns, or indexing fails.
   */
  static void sheet(WritableWorkbook book, String name, Object[][] rows) throws Exception
  {
    WritableSheet s = book.createSheet(name, book.getNumberOfSheets());
    String[] head = {"ID", "NAME_EN", "NAME_DE", "DESCR_EN", "DESCR_DE"};
    for (int col = 0; col < head.length; col++) s.addCell(new Label(col, 0, head[col]));
    for (int row = 0; row < rows.length; row++)
      for (int col = 0; col < head.length; col++)
        s.addCell(rows[row][col] instanceof Integer ? new Number(col, row + 1, (Integer) rows[row][col])
                                                    : new Label(col, row + 1, (String) rows[row][col]));
  }

  /**
   * The child runs on the same Java home and classpath, with the temp directory as both its
   * working directory and its user.home.
   */
  static String[] run(String workbook) throws Exception
  {
    return exec(new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), "-Duser.home=" + dir, "-Dxls.database=localhost/3050:" + DB,
        "com.dalvedex.prmanager.tools.xls.XLStoVanityLauncher", new File(dir, workbook).getPath()).directory(dir));
  }

  /**
   * Merges stderr into stdout and reads the whole stream to its end before waiting; empty output
   * becomes "".
   */
  static String[] exec(ProcessBuilder pb) throws Exception
  {
    Process p = pb.redirectErrorStream(true).start();
    Scanner s = new Scanner(p.getInputStream(), "UTF-8").useDelimiter("\\A");
    String out = s.hasNext() ? s.next() : "";
    // Fails with the output if the process has not ended within 90 seconds.
    assertTrue(out, p.waitFor(90, TimeUnit.SECONDS));
    return new String[] {String.valueOf(p.exitValue()), out};
  }
}
