/*
 * Drives a JavaFX pie chart of the PASS, FAIL and ERROR test counts. On FXML initialization,
 * createPieChart writes the counts into the shared table model, getPieChartData turns each row
 * into a slice, setupEventHandlers wires the click animations, and a model listener then pushes
 * later count changes into the matching slice on the FX thread. Clicking a slice pops it out,
 * shadows it and fades in its share as a percentage. Clicking elsewhere on the chart fades the
 * label out and resets the last slice. getImage snapshots the pane for the Swing side.
 */
package com.pribedex.dvt.charts.event;

import com.pribedex.dvt.testcase.execution.TestCaseExecutor1;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.animation.FadeTransition;
import javafx.animation.Interpolator;
import javafx.animation.ParallelTransition;
import javafx.animation.TranslateTransition;
import javafx.application.Platform;
import javafx.beans.binding.StringBinding;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Bounds;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.SnapshotParameters;
import javafx.scene.chart.PieChart;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.util.Duration;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class PieChartController implements Initializable {

    @FXML
    private Label label;
    @FXML
    private StackPane stackpane;
    @FXML
    private PieChart chart;
    private ListView<String> yearChoice;
    private SampleTableModel1 tableModel;
    /**
     * Slices are built once and then reused; the chart shows this list and the percent bindings
     * read it, so later refreshes change values in place instead of replacing it.
     */
    private ObservableList<PieChart.Data> pcData;
    /**
     * Model column that holds the counts; it stays 0 in this class, and the listener ignores
     * updates to any other column.
     */
    private static final IntegerProperty countColumn = new SimpleIntegerProperty(0);
    /**
     * The slice clicked most recently, kept so its shadow and offset can be cleared on the next
     * click.
     */
    private Node lastNode = null;
    /**
     * The listener of the newest controller; the model is a shared singleton, so a new controller
     * takes the previous one's listener off it.
     */
    private static TableModelListener modelListener;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        createPieChart();
    }

    /**
     * Order matters: the model gets its data before getPieChartData reads it, the chart gets its
     * slices before setupEventHandlers walks them, and the listener is added last.
     */
    private void createPieChart() {

        SampleTableModel1 sm = SmartPhoneDataUtilities1.getSampleTableModel();
        Object[][] data = new Object[3][2];
        data[0][1] = "PASS";
        data[1][1] = "FAIL";
        data[2][1] = "ERROR";

        data[0][0] = TestCaseExecutor1.pass;
        data[1][0] = TestCaseExecutor1.fail;
        data[2][0] = TestCaseExecutor1.error;

        sm.setData(data);
        tableModel = SmartPhoneDataUtilities1.getSampleTableModel();
        chart.setData(getPieChartData(countColumn.get()));
        chart.setTitle(tableModel.getTitle());

        StackPane.setAlignment(label, Pos.TOP_LEFT);
        StackPane.setMargin(label, new Insets(50, 8, 8, 15));

        setupEventHandlers();

        tableModel.removeTableModelListener(modelListener);
        tableModel.addTableModelListener(modelListener =
                new TableModelListener() {
                    @Override
                    public void tableChanged(TableModelEvent e) {

                        // Only in-place cell updates reach the chart; inserted, deleted or
                        // restructured rows leave it untouched.
                        if (e.getType() == TableModelEvent.UPDATE) {

                            final int row = e.getFirstRow();
                            final int column = e.getColumn();

                            if (column != countColumn.get()) {
                                // we only want to continue if it is the "count" column that changed.
                                return;
                            }

                            final Double value = (Double) ((SampleTableModel1) e.getSource()).getValueAt(row, column);

                            // Model events may arrive off the FX thread, and chart data may only
                            // be changed on it, so the write is posted there; the row number is
                            // used directly as the slice index because slices were built in row
                            // order.
                            Platform.runLater(new Runnable() {
                                @Override
                                public void run() {
                                    PieChart.Data data = chart.getData().get(row);
                                    data.setPieValue(value);
                                }
                            });

                        }
                    }
                });

    }

    /**
     * The first call that finds rows builds one slice per row, taking the label from column 1 and
     * the value from column 0 unboxed as an Integer. Later calls rewrite the existing slices'
     * values by row index, which needs the chart to hold at least as many slices as the model has
     * rows. With no model or no rows it returns pcData unchanged, which is null if nothing was
     * built yet.
     */
    private ObservableList<PieChart.Data> getPieChartData(int column) {
        if (tableModel == null || tableModel.getRowCount() == 0) {
            // can happen when the table model changes, and during transition periods
            return pcData;
        }

        if (pcData == null) {
            pcData = FXCollections.observableArrayList();

            for (int row = 0; row < tableModel.getRowCount(); row++) {
                pcData.add(new PieChart.Data((String) tableModel.getValueAt(row, 1),
                        (int) tableModel.getValueAt(row, 0)));
            }
        } else {
            for (int row = 0; row < tableModel.getRowCount(); row++) {
                PieChart.Data data = chart.getData().get(row);
                data.setPieValue((int) tableModel.getValueAt(row, 0));
            }
        }

        return pcData;
    }

    /**
     * Must run on the FX application thread, as snapshot requires; transparent areas are filled
     * with AliceBlue before the result is converted to an AWT image.
     */
    public BufferedImage getImage() {

        SnapshotParameters params = new SnapshotParameters();
        params.setFill(Color.ALICEBLUE);

        final Image image = stackpane.snapshot(params, null);

        return SwingFXUtils.fromFXImage(image, null);

    }

    private void setupEventHandlers() {

        final DropShadow dropShadow = new DropShadow();
        final Duration TRAN_TIME = Duration.millis(1500);

        // Slice handlers consume their clicks, so this handler only sees clicks on the rest of the
        // chart.
        chart.addEventHandler(MouseEvent.MOUSE_CLICKED, new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent t) {
                FadeTransition ft = new FadeTransition(TRAN_TIME, label);
                ft.setToValue(0);
                ft.playFromStart();
                if (lastNode != null) {
                    lastNode.setEffect(null);
                    lastNode.setTranslateX(0);
                    lastNode.setTranslateY(0);
                }
                t.consume();
            }
        });

        // Handlers are attached once, to the slices present now; later refreshes only change these
        // slices' values, so the slices keep their handlers.
        for (final PieChart.Data data : chart.getData()) {

            // set up binding to the label
            final StringBinding percentBinding = new StringBinding() {
                {
                    // Depends on every slice's value, so the percentage is recomputed when any
                    // count changes, not just this slice's.
                    for (PieChart.Data data : pcData) {
                        super.bind(data.pieValueProperty());
                    }
                }

                @Override
                protected String computeValue() {

                    double total = 0;

                    for (PieChart.Data thisdata : pcData) {
                        total += thisdata.getPieValue();
                    }

                    // With counts 7, 2 and 1, FAIL gives 2/10*100 = "20.0%"; when all counts are 0
                    // the quotient is NaN.
                    return String.format("%.1f%%", (data.getPieValue() / total) * 100);
                }
            };


            data.getNode().addEventHandler(MouseEvent.MOUSE_CLICKED, new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent t) {

                    Bounds bounds = data.getNode().getBoundsInLocal();
                    double newX = (bounds.getWidth() / 2) + bounds.getMinX();
                    double newY = (bounds.getHeight() / 2) + bounds.getMinY();

                    // Make sure the label is hidden, and re-bind it
                    label.setOpacity(0);
                    // Binding here replaces the binding left on the label by the slice clicked
                    // before.
                    label.textProperty().bind(percentBinding);

                    // Make sure the last node clicked has no effect
                    if (lastNode != null) {
                        lastNode.setEffect(null);
                    }
                    data.getNode().setEffect(dropShadow);
                    lastNode = data.getNode();


                    //  Set up animation to move selected node "out",
                    //       and also move the label
                    TranslateTransition tt = new TranslateTransition(TRAN_TIME, data.getNode());
                    // Moves the slice by the centre of its local bounds; auto-reverse with two
                    // cycles brings it back, so it goes out for 1.5 s and back for 1.5 s while the
                    // label fades in.
                    tt.setByX(newX);
                    tt.setByY(newY);
                    tt.setAutoReverse(true);
                    tt.setCycleCount(2);
                    tt.setInterpolator(Interpolator.EASE_BOTH);


                    FadeTransition ft = new FadeTransition(TRAN_TIME, label);
                    ft.setToValue(1);

                    ParallelTransition pt = new ParallelTransition(tt, ft);

                    pt.play();
                    t.consume();
                }
            });
        }
    }

    public StackPane getStackPane() {
        return stackpane;
    }
}
