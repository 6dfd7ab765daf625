package va.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns fair market values under shocked runs into greeks by central differences.
 * Map file lines: name,upKey,downKey,shock. Fmv file: header RecordID,key,... then one line a policy.
 * Output: RecordID,greek names, then per policy (fmv[upKey] - fmv[downKey]) / (2 * shock).
 */
public class GreekCalculator {
    private String mapfile;
    private String fmvfile;
    private String outputfile;

    public GreekCalculator(String mapfile, String fmvfile, String outputfile) {
        this.mapfile = mapfile;
        this.fmvfile = fmvfile;
        this.outputfile = outputfile;
    }

    public void work() throws IOException {
        List<String[]> vGreek = read(mapfile);
        List<String[]> vFmv = read(fmvfile);
        List<String> vKey = Arrays.asList(vFmv.get(0));

        // column of each greek's up and down key, checked before anything is written
        int[][] vCol = new int[vGreek.size()][2];
        StringBuilder out = new StringBuilder("RecordID");
        for (int g = 0; g < vGreek.size(); g++) {
            for (int k = 0; k < 2; k++) {
                vCol[g][k] = vKey.indexOf(vGreek.get(g)[k + 1]);
                if (vCol[g][k] < 1) {
                    throw new IllegalArgumentException("fmv file has no key " + vGreek.get(g)[k + 1]);
                }
            }
            out.append(',').append(vGreek.get(g)[0]);
        }
        out.append('\n');

        for (String[] row : vFmv.subList(1, vFmv.size())) {
            out.append(row[0]);
            for (int g = 0; g < vGreek.size(); g++) {
                double dShock = Double.parseDouble(vGreek.get(g)[3]);
                double dUp = Double.parseDouble(row[vCol[g][0]]);
                double dDown = Double.parseDouble(row[vCol[g][1]]);
                out.append(',').append((dUp - dDown) / (2 * dShock));
            }
            out.append('\n');
        }
        Files.writeString(Path.of(outputfile), out);
    }

    // the comma-separated fields of each non-blank line
    private static List<String[]> read(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of(file))) {
            if (!line.isBlank()) {
                rows.add(line.trim().split("\\s*,\\s*"));
            }
        }
        return rows;
    }
}
