package com.allavo.highway;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

/**
 * The main application window.
 */
class MainWindow extends JFrame {

	//
	// ivars
	//
	
	/** Panel containing controls for the map. */
	private JPanel controlPanel;

	/** Map display component. */
	HighwayPanel mapView;
	
	/** Info text display component. */
	JTextArea infoArea;
	
	/** Scroll pane container for the info display component. */
	private JScrollPane infoScroll;
	
	/** Application data structures. */
	RoadNetwork data;
	
	/** Selection list of named nodes. */
	JList nodeList;
	
	/** Selection list of sign names. */
	JList wayList;
	
	/** Computed route as a list of *GeoPoint* objects. */
	List route;

	//
	// methods
	//
	
	/** Creates a new main application window. */
	MainWindow(RoadNetwork data) {
		//
		// Application window
		//
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setLocationByPlatform(true);
		
		//
		// Panels and splitters.
		//
		
		// [node] / [sign name] lists
		nodeList = new JList();
		// Single selection, so each list's listener deals with one chosen item at a time.
		nodeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		nodeList.addListSelectionListener(new NodeListListener(this));
		wayList = new JList();
		wayList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		wayList.addListSelectionListener(new WayListListener(this));
		JScrollPane nodeScroll = new JScrollPane(nodeList);
		JScrollPane wayScroll = new JScrollPane(wayList);
		JSplitPane selPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, nodeScroll, wayScroll);
		// Extra height is split evenly between the two lists.
		selPanel.setResizeWeight(0.5);
		
		// [map] [zoom] | [info]
		this.data = data;
		mapView = new HighwayPanel(data);
		controlPanel = new JPanel();
		// Zero rows and one column: buttons stack vertically in add order, however many there are.
		controlPanel.setLayout(new GridLayout(0, 1));
		JButton zoomIn = new JButton("Zoom In");
		// Reciprocal factors, so one Zoom In and one Zoom Out restore the zoom.
		zoomIn.addActionListener(new ZoomListener(this, 2.0));
		controlPanel.add(zoomIn);
		JButton zoomOut = new JButton("Zoom Out");
		zoomOut.addActionListener(new ZoomListener(this, 0.5));
		controlPanel.add(zoomOut);
		JButton directions = new JButton("Directions");
		directions.addActionListener(new FindRouteAction(this));
		controlPanel.add(directions);

		// Starts empty; 8 rows by 50 columns is only its preferred size for pack().
		infoArea = new JTextArea("", 8, 50);
		infoScroll = new JScrollPane(infoArea);
		infoScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		JPanel mapPanel = new JPanel();
		mapPanel.setLayout(new BorderLayout());
		mapPanel.add(controlPanel, BorderLayout.WEST);
		mapPanel.add(mapView);
		// false: the panes are not relaid out continuously while the divider is dragged.
		JSplitPane mapSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, false, mapPanel, infoScroll);
		mapSplit.setResizeWeight(1.0);		// Map panel takes all extra space when the window resizes.
		
		getContentPane().add(mapSplit);
		
		//
		// Menu bar
		//
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		JMenu mFile = new JMenu("File");
		menuBar.add(mFile);
		JMenuItem miOpen = new JMenuItem("Open");
		miOpen.addActionListener(new OpenFileAction(this));
		mFile.add(miOpen);
		JMenuItem miQuit = new JMenuItem("Quit");
		miQuit.addActionListener(new ExitAction(this));
		mFile.add(miQuit);
		
		JMenu mSel = new JMenu("Selection");
		menuBar.add(mSel);
		JMenuItem miReset = new JMenuItem("Clear selection");
		miReset.addActionListener(new ResetListener(this));
		mSel.add(miReset);
		JMenuItem miNodeSel = new JMenuItem("Select node");
		miNodeSel.addActionListener(new NodeSelectionListener(this));
		mSel.add(miNodeSel);
		JMenuItem miWaySel = new JMenuItem("Select way");
		miWaySel.addActionListener(new WaySelectionListener(this));
		mSel.add(miWaySel);
		
	} // MainWindow()
	
	/**
	 * Adds a button to the control panel.
	 */
	void addControl(JButton control) {
		// Lands below the built-in zoom and Directions buttons, since the grid stacks in add
		// order.
		controlPanel.add(control);
	}
	
	/**
	 * Returns the most recently computed route (as a list of GeoPoints).
	 */
	List getRoute() {
		// Null until a route is stored; GPSDevice treats null as no route to follow.
		return route;
	}
	
	/**
	 * Highlights a location on the map display.
	 */
	void highlight(GeoPoint location) {
		mapView.setMarker(location);
	}
	
	/**
	 * Sets the highway data structures to a new set.
	 * Called after a road database has been loaded.
	 */
	void setData(RoadNetwork data) {
		this.data = data;
		// The lists below are replaced wholesale, so any earlier selection in them is lost.
		mapView.setModel(data);

		// Put all the named nodes with a position into the node list.
		ArrayList nodeListItems = new ArrayList();
		for (Iterator it = data.nodeIterator(); it.hasNext(); ) {
			HighwayNode node = (HighwayNode)it.next();
			String name = node.getLabel();
			// Nodes with no label or no position are left out, so every entry can be shown by name
			// and placed on the map.
			if (name != null && !name.equals("") && node.getPosition() != null)
				nodeListItems.add(new NodeListItem(this, node));
		}
		Object[] nodeItemArray = nodeListItems.toArray();
		// Arrays.sort on Object[] needs NodeListItem to be Comparable, or it throws
		// ClassCastException.
		Arrays.sort(nodeItemArray);
		nodeList.setListData(nodeItemArray);
		
		// Fill the sign names list with all the unique sign names.
		ArrayList signNameItems = new ArrayList();
		// No de-duplication here; names appear as often as signNames() yields them.
		for (Enumeration e = data.signNames(); e.hasMoreElements(); ) {
			String name = (String)e.nextElement();
			if (name != null && !name.equals(""))
				signNameItems.add(name);
		}
		Object[] signNameStrings = signNameItems.toArray();
		// Natural String order is case-sensitive: "B" sorts before "a".
		Arrays.sort(signNameStrings);
		this.wayList.setListData(signNameStrings);
	}
	
} // MainWindow
