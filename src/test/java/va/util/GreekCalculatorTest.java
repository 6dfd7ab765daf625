/*
 * Checks GreekCalculator on small CSV files written to a temporary directory for each test. The
 * first test goes through the command-line entry and checks the header and the central differences
 * of each policy. The second calls work directly with an fmv header that lacks one of the keys.
 */
package va.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import va.main.GreekCalculatorMain;

class GreekCalculatorTest {

    @TempDir
    Path dir;

    private String write(String name, String text) throws Exception {
        // writeString returns the path it wrote, which is passed on as a string.
        return Files.writeString(dir.resolve(name), text).toString();
    }

    @Test
    void mainWritesCentralDifferencesPerPolicy() throws Exception {
        String map = write("map.csv", "delta0,up0,down0,0.01\nvega,volUp,volDown,0.5\n");
        // down0 comes before up0 in the header, so the results match only if columns are looked up
        // by name.
        String fmv = write("fmv.csv", "RecordID,base,down0,up0,volUp,volDown\n"
                + "A,10,9,11,12,8\n"
                + "B,5,5.5,4.5,5,6\n");
        String out = dir.resolve("greeks.csv").toString();
        GreekCalculatorMain.main(new String[] {"-mapfile", map, "-fmvfile", fmv, "-outputfile", out});

        List<String> lines = Files.readAllLines(Path.of(out));
        assertEquals("RecordID,delta0,vega", lines.get(0));
        // (11 - 9) / 0.02, (12 - 8) / 1; (4.5 - 5.5) / 0.02, (5 - 6) / 1
        double[][] expected = {{100, 4}, {-50, -1}};
        String[] ids = {"A", "B"};
        assertEquals(3, lines.size());
        for (int i = 0; i < 2; i++) {
            String[] row = lines.get(i + 1).split(",");
            assertEquals(ids[i], row[0]);
            assertEquals(expected[i][0], Double.parseDouble(row[1]), 1e-9);
            assertEquals(expected[i][1], Double.parseDouble(row[2]), 1e-9);
        }
    }

    @Test
    void unknownKeyWritesNoOutput() throws Exception {
        String map = write("map.csv", "delta0,up0,down0,0.01\n");
        // The header has dn0, not down0, so indexOf gives -1 and work throws while it is still
        // matching keys.
        String fmv = write("fmv.csv", "RecordID,up0,dn0\nA,11,9\n");
        Path out = dir.resolve("greeks.csv");
        Exception ex = assertThrows(IllegalArgumentException.class,
                () -> new GreekCalculator(map, fmv, out.toString()).work());
        assertTrue(ex.getMessage().contains("down0"), ex.getMessage());
        // The output is built in memory and written only at the end, so a failed key check leaves
        // no file.
        assertFalse(Files.exists(out));
    }
}
